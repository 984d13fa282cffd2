/*
 * Holds one device configuration for a variant and converts it between two forms. One form is a
 * flat 32-slot array of packed filter bytes, which getBytes and setBytes use for a 138-byte
 * buffer. The other is four per-input Filter lists, which the checks and DAB helpers use.
 * fill_list_filters turns the array into lists and fill_array_filters does the reverse. getBytes
 * repacks the lists first, so the lists win on output, while setBytes and copyUserData rebuild the
 * lists from the array. is_config_ok validates the lists and the scalar settings against the
 * variant's limits.
 */
package avant6;

import java.util.ArrayList;

public class Config {
	
	final static byte CANAL_VACIO       = 0;
	final static byte CANAL_UHF_MIN     = 21;
	final static byte CANAL_UHF_MAX_1DD = 60;
	final static byte CANAL_UHF_MAX_2DD = 48;
	final static byte CANAL_VHF_MIN     = 5;
	final static byte CANAL_VHF_MAX     = 12;
	
	/**
	 * Two-bit antenna power modes stored per input inside dc; is_config_ok rejects any value above
	 * DC_OFF.
	 */
	final static int DC_AUTO = 0x00;
	final static int DC_ON   = 0x01;
	final static int DC_OFF  = 0x02;
	
	final static int FILTER_AJ_MANUAL_MAX     = 6;
	final static int FILTER_AJ_MANUAL_MIN     = 0;
	final static int FILTER_AJ_MANUAL_DEFAULT = 3;
	
	final static int DAB_AJ_MANUAL_MAX     = 10;
	final static int DAB_AJ_MANUAL_MIN     = 0;
	final static int DAB_AJ_MANUAL_DEFAULT = 5;
	
	final static int FM_AJ_MANUAL_MAX     = 10;
	final static int FM_AJ_MANUAL_MIN     = 0;
	final static int FM_AJ_MANUAL_DEFAULT = 5;
	
	/**
	 * The DAB filter sits on input INPUT_DAB with channel DAB_CH in and out and bandwidth 0;
	 * set_DAB writes this shape and get_DAB and is_config_ok test for it.
	 */
	final static int DAB_CH    = 1;
	final static int INPUT_DAB = 2;
	
	//////////////////////////
	// RESULTADOS AJUSTE	//
	//////////////////////////
	final static int RES_AJUSTE_OK    = 0x00;
	final static int RES_AJUSTE_BAJO  = 0x01;
	final static int RES_AJUSTE_ALTO  = 0x02;
	
	//////////////////////////
	// CH_IN - ii.cccccc	//
	////////////////////////// 
	//    i - entrada (0-3) //
	//    c - canal de entrada //
	//////////////////////////
	final static int CH_IN_INPUT_MASK  = 0xC0;
	final static int CH_IN_INPUT_SHIFT = 6;
	final static int CH_IN_CH_MASK     = 0x3F;
	final static int CH_IN_CH_SHIFT    = 0;

	//////////////////////////
	//CH_OUT - bb.cccccc	//
	////////////////////////// 
	//    		  b - ancho de banda (0-1) 
	// 	 0:normal
	// 	 1:ancho
	//    c - canal de salida //
	//////////////////////////
	final static int CH_OUT_BW_MASK = 0xC0;
	final static int CH_OUT_BW_SHIFT = 6;
	final static int CH_OUT_CH_MASK = 0x3F;
	final static int CH_OUT_CH_SHIFT = 0;

	final static int FILTER_AJ_MANUAL_MASK  = 0x0F;
	final static int FILTER_AJ_MANUAL_SHIFT = 0;

	final static int FILTER_RES_AJ_MASK  = 0xF0;
	final static int FILTER_RES_AJ_SHIFT = 4;
	
	final static int OUTPUT_LEVEL_MAX = 105;
	final static int OUTPUT_LEVEL_MIN = 80;
	final static int OUTPUT_EQ_MAX    = 5;
	final static int OUTPUT_EQ_MIN    = 0;
	
	final static int SAT_LNB_DEFAULT = 0;
	final static int SAT_AT_DEFAULT  = 31;
	final static int SAT_EQ_DEFAULT  = 0;
	final static int SAT_AT_OFF      = 31;
	
	final static byte LENGTH = (byte) 41;
	
	/**
	 * One packed slot of the flat filter array, with bit layouts given by the CH_IN and CH_OUT
	 * masks above; being a non-static inner class, each instance needs an enclosing Config.
	 */
	public class config_filter{
		byte ch_in;	// entrada (2bits) canal de entrada (6bits)
		byte ch_out; // ancho de banda (2bits) canal de salida (6bits)
		
		config_filter(){
			ch_in  = 0x00;
			ch_out = 0x00;
		}
	}
	int variante;
	/**
	 * Four lists, indexed by input 0-3, holding decoded filters; they must be kept in step with
	 * filter[] through fill_list_filters and fill_array_filters.
	 */
	ArrayList<Filter> list_filters_input[];
	config_filter filter[];
	/**
	 * Two bits per input: input 0 in bits 0-1, input 1 in bits 2-3, input 2 in bits 4-5, input 3
	 * in bits 6-7.
	 */
	byte dc;
	
	byte fm_on;
	
	// ajustes
	byte aj_fm;
	byte  []  aj_filter;
	
	// resultados ajustes
	byte  level_fm;
	byte  []   level_filter;
	byte out_level;
	byte out_eq;
	byte sat_at;
	byte sat_eq;
	byte sat_lnb;
	byte status;
	
	final static byte NUM_FILTERS  =  32; // numero de elementos de la matriz de filtros
	final static byte FM_FILTER_INDEX = NUM_FILTERS;
		
	@SuppressWarnings("unchecked")
	public Config(int variante){
		this.variante = variante;

		// 0xAA is 10 10 10 10 in binary, so every input starts at DC_OFF (2).
		dc = (byte) 0xAA;	
		filter = new config_filter[NUM_FILTERS];
		
		for (byte i = 0 ; i < NUM_FILTERS; i ++){
			filter[i] = new config_filter();
			filter[i].ch_in = CANAL_VACIO;
			filter[i].ch_out = CANAL_VACIO;
		}
	
		list_filters_input = new ArrayList[4];
		list_filters_input[0] = new ArrayList<Filter>(); // entrada 0
		list_filters_input[1] = new ArrayList<Filter>(); // entrada 1
		list_filters_input[2] = new ArrayList<Filter>(); // entrada 2
		list_filters_input[3] = new ArrayList<Filter>(); // entrada 3
		
		fm_on = 0;
		out_level = OUTPUT_LEVEL_MAX;
		out_eq  = OUTPUT_EQ_MIN;
		sat_at  = SAT_AT_DEFAULT;
		sat_eq  = SAT_EQ_DEFAULT;
		sat_lnb = SAT_LNB_DEFAULT;
		
		status = RES_AJUSTE_OK;
		aj_fm = FM_AJ_MANUAL_DEFAULT;	// default 5
		level_fm = 0; // default 0	
		
		aj_filter = new byte[NUM_FILTERS]; 
		for (byte i = 0; i < NUM_FILTERS; i ++)
			aj_filter[i] = FILTER_AJ_MANUAL_DEFAULT; // todos a 3
		level_filter = new byte[NUM_FILTERS];
		for (byte i = 0; i < NUM_FILTERS; i ++)
			level_filter[i] = 0; // valor por defecto
			
		// With every slot empty this leaves all four lists empty.
		fill_list_filters ();
	}
	/**
	 * Restores the same defaults as the constructor but reuses the existing arrays and lists
	 * instead of allocating new ones.
	 */
	public void reset (int variante) {
		this.variante = variante;

		dc = (byte) 0xAA;	
		for (byte i = 0 ; i < NUM_FILTERS; i ++){
			filter[i].ch_in = CANAL_VACIO;
			filter[i].ch_out = CANAL_VACIO;
		}
	
		list_filters_input[0].clear(); // entrada 0
		list_filters_input[1].clear(); // entrada 1
		list_filters_input[2].clear(); // entrada 2
		list_filters_input[3].clear(); // entrada 3
		
		fm_on = 0;
		out_level = OUTPUT_LEVEL_MAX;
		out_eq  = OUTPUT_EQ_MIN;
		sat_at  = SAT_AT_DEFAULT;
		sat_eq  = SAT_EQ_DEFAULT;
		sat_lnb = SAT_LNB_DEFAULT;
		
		status = RES_AJUSTE_OK;
		aj_fm = FM_AJ_MANUAL_DEFAULT;	// default 5
		level_fm = 0; // default 0	
		
		for (byte i = 0; i < NUM_FILTERS; i ++)
			aj_filter[i] = FILTER_AJ_MANUAL_DEFAULT; // todos a 3
		for (byte i = 0; i < NUM_FILTERS; i ++)
			level_filter[i] = 0; // valor por defecto
	}
	
	public byte[] getBytes(){	

		// 2 + 64 + 8 + 64 = 138 bytes: dc at 0, filter pairs at 1-64, the nine scalar bytes at
		// 65-73, aj_filter at 74-105 and level_filter at 106-137.
		final short DATA_SIZE = 2 + 2*NUM_FILTERS + 8+ 2*NUM_FILTERS;
		byte buf[] = new byte[DATA_SIZE];
			
		buf[0] = dc;
		// Repacks the lists into filter[] so the buffer reflects list edits such as set_DAB.
		fill_array_filters ();
		
		for (byte i = 0 ; i < NUM_FILTERS; i ++){
			buf[1 + 2 * i + 0] = filter[i].ch_in;
			buf[1 + 2 * i + 1] = filter[i].ch_out;			
		}
		buf[1+2*NUM_FILTERS + 0] = fm_on;
		buf[1+2*NUM_FILTERS + 1] = out_level;
		buf[1+2*NUM_FILTERS + 2] = out_eq;
		buf[1+2*NUM_FILTERS + 3] = sat_at;
		buf[1+2*NUM_FILTERS + 4] = sat_eq;
		buf[1+2*NUM_FILTERS + 5] = sat_lnb;
		buf[1+2*NUM_FILTERS + 6] = status;

		buf[1+2*NUM_FILTERS + 7] = aj_fm;
		buf[1+2*NUM_FILTERS + 8] = level_fm;
		for (byte i = 0; i < NUM_FILTERS; i++)
			buf[1+2*NUM_FILTERS +9 +i] = aj_filter[i];		
		for (byte i = 0; i < NUM_FILTERS; i++)
			buf[1+2*NUM_FILTERS+9+NUM_FILTERS+i] = level_filter[i];
		
		return buf;
	}
	/**
	 * Reads the layout written by getBytes; buf must hold at least 138 bytes or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setBytes(byte[] buf){
				
		dc=buf[0];
		for (byte i = 0 ; i < NUM_FILTERS; i ++){
			filter[i].ch_in = buf[1 + 2 * i + 0];
			filter[i].ch_out= buf[1 + 2 * i + 1];			
		}
		// Rebuilds the per-input lists from the array just read, so list-based checks see the
		// loaded filters.
		fill_list_filters ();
		
		fm_on=buf[1+2*NUM_FILTERS + 0];
		out_level=buf[1+2*NUM_FILTERS + 1];
		out_eq=buf[1+2*NUM_FILTERS +2];
		sat_at=buf[1+2*NUM_FILTERS + 3];
		sat_eq=buf[1+2*NUM_FILTERS + 4];
		sat_lnb=buf[1+2*NUM_FILTERS + 5];
		status=buf[1+2*NUM_FILTERS + 6];
		
		aj_fm = buf[1+2*NUM_FILTERS+7];
		level_fm = buf[1+2*NUM_FILTERS+8];
		for (byte i = 0; i < NUM_FILTERS; i++)
			aj_filter[i] = buf[1+2*NUM_FILTERS+9+i]; 
		
		for (byte i = 0; i < NUM_FILTERS; i++)
			level_filter[i] = buf[1+2*NUM_FILTERS+9+NUM_FILTERS+i]; 		
	}
	public short getDataSize() {
		final short VUHF_DATASIZE = 2 + 2*NUM_FILTERS + 8 + 2*NUM_FILTERS;
		return VUHF_DATASIZE;
	}
	public short getUserDataSize() {		
		// dc + filtros + fm_on, out_level, out_eq, sat_at, sat_eq, sat_lnb
		final short VUHF_USERDATASIZE = 1 + 2*NUM_FILTERS + 6;
		return VUHF_USERDATASIZE;
	}
	/**
	 * Copies the user settings plus aj_filter and level_filter; status, aj_fm and level_fm are
	 * left untouched.
	 */
	public void copyUserData( Config src) {
		// copia datos de usuario
		this.dc = src.dc;
		for (byte i = 0 ; i < NUM_FILTERS; i ++){
			this.filter[i].ch_in= src.filter[i].ch_in;
			this.filter[i].ch_out= src.filter[i].ch_out;			
		}
		
		for (byte i = 0; i < NUM_FILTERS; i++)
			this.aj_filter[i] = src.aj_filter[i]; 		
		for (byte i = 0; i < NUM_FILTERS; i++)
			this.level_filter[i] = src.level_filter[i]; 
		
		this.fm_on    = src.fm_on;
		this.out_level = src.out_level;
		this.out_eq   = src.out_eq;
		
		// The lists are rebuilt from the copied array, so they match the array of src rather than
		// the lists of src.
		fill_list_filters ();
		
		this.sat_lnb = src.sat_lnb;
		this.sat_at = src.sat_at;
		this.sat_eq = src.sat_eq;	
	}

	@Override
	public boolean equals(Object other_object){
		boolean ret = true;
		
		if (!(other_object instanceof Config)){
			return false;
		}
			
		Config other_config = (Config) other_object;
		if (this.dc != other_config.dc){
			ret = false;
		}
		
		for (byte i = 0 ; i < NUM_FILTERS; i ++){
			if (this.filter[i].ch_in != other_config.filter[i].ch_in){
				ret = false;
			}
			if (this.filter[i].ch_out != other_config.filter[i].ch_out){
				ret = false;
			}
		}
		
		if (this.fm_on != other_config.fm_on){
			ret = false;
		}
		if (this.out_level != other_config.out_level){
			ret = false;
		}
		if (this.out_eq != other_config.out_eq){
			ret = false;
		}
		if (this.sat_lnb != other_config.sat_lnb){
			ret = false;
		}
		if (this.sat_at != other_config.sat_at){
			ret = false;
		}
		if (this.sat_eq != other_config.sat_eq){
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns false at the first failed rule. Only inputs 0 and 1 are checked for power mode and
	 * channel ranges, input 2 may carry only the DAB filter, and input 3 must be empty. For
	 * example, a filter with ch_in 15 fails because 15 lies between VHF max 12 and UHF min 21.
	 */
	public boolean is_config_ok (int variante ){
		int entrada;
		byte CANAL_UHF_MAX = Variantes.get_UHF_max (variante);

		// estado alimentacion antena
		for (entrada = 0; entrada < 2; ++ entrada) {
			if  ( getUHFDC (entrada) > DC_OFF ){
				return false;
			}
		}
		if ( list_filters_input[INPUT_DAB].size() > 1 ){
			return false; // incorrecto
		}
		if ( list_filters_input[3].size() > 0 ){
			return false; // incorrecto
		}
		// contar filtros
		if (list_filters_input[0].size() + list_filters_input[1].size() > Variantes.getNumFiltersVUHF(variante)){
			return false; // incorrecto
		}
		
		// comprobar entradas/salidas
		for (entrada = 0; entrada < 2; ++ entrada) {
			for (Filter filter: list_filters_input[entrada]) {
				// A filter whose input channel is empty skips the range and equality checks but
				// still has its bandwidth checked.
				if (filter.ch_in != CANAL_VACIO){
					if (filter.ch_in < CANAL_VHF_MIN || filter.ch_in > CANAL_UHF_MAX){
						return false;
					}
					if (filter.ch_in > CANAL_VHF_MAX && filter.ch_in < CANAL_UHF_MIN){
						return false;
					}
					// sin convertidor
					if ( filter.ch_in!= filter.ch_out){
						return false;
					}
				}
				if (  filter.bw < 0 || filter.bw > 1){
					return false;
				}
			}
		}
		// A single filter on the DAB input is accepted only when the variant has DAB and the
		// filter matches the predefined shape; any other non-empty DAB list fails.
		if ( list_filters_input[INPUT_DAB].size() == 1 && Variantes.hasDAB(variante)){
			// DAB predefinido
			Filter filter = list_filters_input[INPUT_DAB].get(0);
			if (filter.ch_in != DAB_CH || filter.ch_out != DAB_CH || filter.bw != 0){
				return false;
			}
		}
		else if(list_filters_input[INPUT_DAB].size() > 0){
				return false;
		}
		
		// out_level
		if (out_level < OUTPUT_LEVEL_MIN || out_level >  OUTPUT_LEVEL_MAX){
			return false;
		}
		// out_eq
		if (out_eq < OUTPUT_EQ_MIN || out_eq > OUTPUT_EQ_MAX){
			return false;
		}
		// fm_on
		if ( fm_on < 0 || fm_on > 1){
			return false;
		}
		// sat_at
		if (sat_at < 0 || sat_at > 31){
			return false;
		}
		// sat_eq
		if (sat_eq < 0 || sat_eq > 15){
			return false;
		}
		// sat_lnb
		if (sat_lnb < 0 || sat_lnb > 4){
			return false;
		}
		
		return true;
	}

	/**
	 * Replaces the two-bit field of input 0-3 in dc and ignores other inputs. value_dc must fit in
	 * two bits, because it is ORed in without masking. Example: input 1 with DC_ON turns 0xAA into
	 * 0xA6.
	 */
	public void setUHFDC(int entrada, int value_dc){
			
		switch (entrada){
			case 0:
				dc = (byte)  ((dc & 0xFC) | value_dc);				
			break;
			case 1:
				dc = (byte)  ((dc & 0xF3) | (value_dc << 2));
			break;
			case 2:
				dc = (byte)  ((dc & 0xCF) | (value_dc << 4));
			break;
			case 3:
				dc = (byte)  ((dc & 0x3F) | (value_dc << 6));
			break;
			default:
			break;							
		}
	}
	/**
	 * Extracts the two-bit field for input 0-3; the 0x03 mask drops the sign bits that shifting a
	 * negative byte brings in. Inputs outside 0-3 return 0, which is DC_AUTO.
	 */
	public byte getUHFDC(int entrada){
		byte uhf_dc = 0;
		
		switch (entrada){
			case 0:
				uhf_dc = (byte) (dc & 0x03);				
			break;
			case 1:
				uhf_dc = (byte) ((dc >> 2) & 0x03);
			break;
			case 2:
				uhf_dc = (byte) ((dc >> 4) & 0x03);
			break;
			case 3:
				uhf_dc = (byte) ((dc >> 6) & 0x03);
			break;
			default:
			break;							
		}
		return uhf_dc;
	}
	
	
	/**
	 * Decodes each array slot whose raw ch_out byte is non-zero into a Filter on the input named
	 * by the top two ch_in bits. Example: ch_in 0x95 gives input 2 and channel 21. Slots keep
	 * their array order within each list.
	 */
	public void fill_list_filters (){
		int entrada;
		int ancho_banda;
		byte ch_in;
		byte ch_out;
		
		for (entrada = 0; entrada < 4; ++ entrada) {
			list_filters_input[entrada].clear();
		}
		
		for (byte i = 0; i < NUM_FILTERS; i++){ 
			// entrada valida
			if ( filter[i].ch_out != 0) {
				// entrada de filtro (0-3)
				entrada = (filter[i].ch_in & CH_IN_INPUT_MASK) >> CH_IN_INPUT_SHIFT;
				ch_in = (byte)((filter[i].ch_in & CH_IN_CH_MASK) >> CH_IN_CH_SHIFT);
				// ancho banda filtro
				ancho_banda = (filter[i].ch_out & CH_OUT_BW_MASK) >> CH_OUT_BW_SHIFT;
				ch_out = (byte)((filter[i].ch_out & CH_OUT_CH_MASK) >> CH_OUT_CH_SHIFT);
				
				list_filters_input[entrada].add(new Filter(ch_in, ch_out, (byte) ancho_banda));
			}
		}	
	}		

	/**
	 * Clears every slot, then packs the lists back into filter[] in input order 0 to 3; filters
	 * beyond the 32nd are dropped without notice.
	 */
	public void fill_array_filters (){
		int entrada;
		int index = 0;
		
		// limpia array
		for (byte i = 0; i < NUM_FILTERS; i++) {
			filter[i].ch_in = 0;
			filter[i].ch_out = 0;
		}
		for (entrada = 0; entrada < 4; ++ entrada) {
			for (byte i = 0; i < list_filters_input[entrada].size(); i++){ 
				if (index >= NUM_FILTERS) return;
				filter[index].ch_in  = (byte) (((entrada << CH_IN_INPUT_SHIFT) & CH_IN_INPUT_MASK) | list_filters_input[entrada].get(i).ch_in) ;
				filter[index].ch_out = (byte) ((list_filters_input[entrada].get(i).bw << CH_OUT_BW_SHIFT) & CH_OUT_BW_MASK | list_filters_input[entrada].get(i).ch_out);
				index++;
			}
		}	
	}	
		
	/**
	 * Searches inputs 0 to 3 and returns the first one with a filter covering ch_out, or -1 if
	 * none does. A filter covers its own ch_out plus bw further channels, so ch_out 40 with bw 1
	 * matches both 40 and 41.
	 */
	public int getInput(byte ch_out) 	{
		int entrada;
		int bw=0;
		for (entrada = 0; entrada < 4; ++ entrada) {			
			for (Filter filter: list_filters_input[entrada]) {
				for (bw=0; bw <= filter.bw; bw++){
					if ((filter.ch_out + bw) == ch_out){
						return entrada;
					}
				}						
			}			
		}
		return -1;
	}

	/**
	 * Replaces the whole DAB input list and repacks the array, so the change shows in getBytes and
	 * equals.
	 */
	public void set_DAB (boolean state){
		Filter filter;

		list_filters_input[INPUT_DAB].clear();
		if (state){
			filter = new Filter((byte)  DAB_CH, (byte)  DAB_CH, (byte)  0);
			list_filters_input[INPUT_DAB].add(filter);
		}
		fill_array_filters ();
	}

	
	/**
	 * True only when the DAB input holds exactly one filter with the predefined channels and
	 * bandwidth.
	 */
	public boolean get_DAB (){
		boolean DAB_state = false;
		Filter filter;
		
		if (list_filters_input[INPUT_DAB].size() == 1) {
			filter = list_filters_input[INPUT_DAB].get(0);
			if (filter.ch_in == DAB_CH && filter.ch_out == DAB_CH && filter.bw == 0){
				DAB_state = true;
			}
		}		
		return DAB_state;
	}
	
}
