/*
 * Holds one device configuration in two synchronized forms: a packed table of 32 ch_in/ch_out byte
 * pairs and four per-input lists of Filter objects. fill_list_filters unpacks the table into the
 * lists, and fill_array_filters packs the lists back. Edits go through the lists, so getBytes and
 * equals repack first, while setBytes and copyUserData unpack afterwards. getBytes and setBytes
 * map the state onto a fixed 138-byte block, and is_config_ok range-checks it against limits taken
 * from Variantes. sat_lnb doubles as a bit field: bit 0 is the output channel type and bits 4 to 7
 * are the per-input types for REF_532182.
 */
package calrotor;

import java.util.ArrayList;
import java.util.Iterator;

public class Config {
	
	static final byte CANAL_VACIO = 0;
	static final byte NUM_FILTERS = 32;
	/**
	 * Equals NUM_FILTERS (32), one past the last table slot index.
	 */
	static final byte FM_FILTER_INDEX = NUM_FILTERS;
	static final byte LENGTH = 41;
	
	static final int DC_AUTO = 0;
	static final int DC_ON = 1;
	static final int DC_OFF = 2;
	
	static final int FILTER_AJ_MANUAL_MAX = 6;
	static final int FILTER_AJ_MANUAL_MIN = 0;
	static final int FILTER_AJ_MANUAL_DEFAULT = 3;
	
	static final int DAB_AJ_MANUAL_MAX = 10;
	static final int DAB_AJ_MANUAL_MIN = 0;
	static final int DAB_AJ_MANUAL_DEFAULT = 5;
	
	static final int FM_AJ_MANUAL_MAX = 10;
	static final int FM_AJ_MANUAL_MIN = 0;
	static final int FM_AJ_MANUAL_DEFAULT = 5;
	
	static final int DAB_CH = 1;
	
	// Comando AJUSTE_FILTER_AUTO
	static final int RES_AJUSTE_OK = 0;
	static final int RES_AJUSTE_BAJO = 1;
	static final int RES_AJUSTE_ALTO = 2;
	
	/**
	 * A packed ch_in byte keeps the input number 0 to 3 in its top two bits and the channel in its
	 * low six bits. For example, 0x9A gives input 2 and channel 26.
	 */
	static final int CH_IN_INPUT_MASK = 0xC0;
	static final int CH_IN_INPUT_SHIFT = 6;
	static final int CH_IN_CH_MASK = 0x3F;
	static final int CH_IN_CH_SHIFT = 0;
	
	/**
	 * A packed ch_out byte keeps the bandwidth (extra adjacent channels, 0 to 3) in its top two
	 * bits and the channel in its low six bits. For REF_532182 with CATV output, the whole byte is
	 * the channel instead.
	 */
	static final int CH_OUT_BW_MASK = 0xC0;
	static final int CH_OUT_BW_SHIFT = 6;
	static final int CH_OUT_CH_MASK = 0x3F;
	static final int CH_OUT_CH_SHIFT = 0;
	
	/**
	 * The manual adjust value sits in the low nibble and the adjust result in the high nibble.
	 */
	static final int FILTER_AJ_MANUAL_MASK = 0x0F;
	static final int FILTER_AJ_MANUAL_SHIFT = 0;
	
	static final int FILTER_RES_AJ_MASK = 0xF0;
	static final int FILTER_RES_AJ_SHIFT = 4;
	
	static final int OUTPUT_LEVEL_MAX = 115;	
	static final int OUTPUT_LEVEL_MIN = 90;
	static final int OUTPUT_EQ_MIN = 0;	
	
	static final int SAT_AT_OFF = 31;
	static final int SAT_AT_DEFAULT = 31;
	static final int SAT_EQ_DEFAULT = 0;
	static final int SAT_LNB_DEFAULT = 0;
	
	static final int CATV_AT_OFF = 31;
	static final int CATV_AT_DEFAULT = 31;
	static final int CATV_EQ_DEFAULT = 0;
	
	static final int CH_TYPE_DIGITAL_CATV = 1;
	static final int CH_TYPE_DIGITAL_OFF_AIR = 0;

	static final int CH_TYPE_OUTPUT_OFF_AIR = 0;
	static final int CH_TYPE_OUTPUT_CATV = 1;
	
	static final int CH_TYPE_INPUT_DIGITAL = 0;
	static final int CH_TYPE_INPUT_ANALOG = 1;
	
	int variante;
	/**
	 * Holds the DC mode of four inputs at two bits each: input 0 in bits 0 to 1, up to input 3 in
	 * bits 6 to 7.
	 */
	byte dc;
	config_filter[] filter;
	/**
	 * Indexed by input number 0 to 3; this is the editable form of the packed filter table.
	 */
	ArrayList<Filter> [] list_filters_input;
	byte fm_on;
	byte out_level;
	byte out_eq;
	byte sat_at;
	byte sat_eq;
	byte sat_lnb;
	byte catv_at;
	byte catv_eq;
	byte ch_type;
	
	byte status;
	byte aj_fm;
	byte level_fm;
	byte aj_filter[];
	byte level_filter[];

	/**
	 * A generic array cannot be created directly, so the raw ArrayList[4] needs the unchecked
	 * conversion.
	 */
	@SuppressWarnings("unchecked")
	public Config(int variante) {	
		this.variante = variante;
		// 0xAA is 10101010, so every 2-bit field holds 2, which is DC_OFF for all four inputs.
		dc = (byte) 0xAA;
		filter = new config_filter[NUM_FILTERS];
		for(byte i=0; i<NUM_FILTERS; i++)
		{
			filter[i] = new config_filter();
			filter[i].ch_in = CANAL_VACIO;
			filter[i].ch_out = CANAL_VACIO;
		}
		
		list_filters_input = new ArrayList[4];
		list_filters_input[0] = new ArrayList<Filter>();
		list_filters_input[1] = new ArrayList<Filter>();
		list_filters_input[2] = new ArrayList<Filter>();
		list_filters_input[3] = new ArrayList<Filter>();
		
		fm_on = 0;
		out_level = OUTPUT_LEVEL_MAX;
		out_eq = OUTPUT_EQ_MIN;
		
		// Both branches set sat_at and sat_eq to the same values; only the CATV REF_532182 case
		// differs, starting with sat_lnb bit 0 set (CATV output).
		if ( Variantes.hasCATV(variante) )
		{
			sat_at = SAT_AT_OFF;
			sat_eq = SAT_EQ_DEFAULT;
			
			if ( variante == Variantes.REF_532182 )
				sat_lnb = CH_TYPE_OUTPUT_CATV;
			else
				sat_lnb = SAT_LNB_DEFAULT;
		}
		else
		{
			sat_at = SAT_AT_OFF;
			sat_eq = SAT_EQ_DEFAULT;
			sat_lnb = SAT_LNB_DEFAULT;
		}
		
		status = RES_AJUSTE_OK;
		aj_fm = FM_AJ_MANUAL_DEFAULT; 
		level_fm = 0;
		aj_filter = new byte[NUM_FILTERS];
		for(byte i=0; i<NUM_FILTERS; i++)
			aj_filter[i] = FILTER_AJ_MANUAL_DEFAULT;
		level_filter = new byte[NUM_FILTERS];
		for(byte i=0; i<NUM_FILTERS; i++)
			level_filter[i] = 0;
		
		// The table is all empty at this point, so the lists come out empty, but this keeps both
		// forms in step.
		fill_list_filters();
	}
	
	/**
	 * Restores the constructor defaults in place, reusing the existing slot objects and lists
	 * instead of reallocating them.
	 */
	public void reset(int variante)
	{
		this.variante = variante;
		dc = (byte) 0xAA;
		for(byte i=0; i<NUM_FILTERS; i++)
		{
			filter[i].ch_in = CANAL_VACIO;
			filter[i].ch_out = CANAL_VACIO;
		}
		
		list_filters_input[0].clear();
		list_filters_input[1].clear();
		list_filters_input[2].clear();
		list_filters_input[3].clear();
		
		fm_on = 0;
		out_level = OUTPUT_LEVEL_MAX;
		out_eq = OUTPUT_EQ_MIN;
		if ( Variantes.hasCATV(variante) )
		{
			sat_at = SAT_AT_OFF;
			sat_eq = SAT_EQ_DEFAULT;
			if ( variante == Variantes.REF_532182 )
				sat_lnb = CH_TYPE_OUTPUT_CATV;
			else
				sat_lnb = SAT_LNB_DEFAULT;
		}
		else
		{
			sat_at = SAT_AT_OFF;
			sat_eq = SAT_EQ_DEFAULT;
			sat_lnb = SAT_LNB_DEFAULT;
		}
		
		status = RES_AJUSTE_OK;
		aj_fm = FM_AJ_MANUAL_DEFAULT; 
		level_fm = 0;
		
		for(byte i=0; i<NUM_FILTERS; i++)
			aj_filter[i] = FILTER_AJ_MANUAL_DEFAULT;
		
		for(byte i=0; i<NUM_FILTERS; i++)
			level_filter[i] = 0;
	}
	
	public byte[] getBytes()
	{
		// Layout: byte 0 is dc, bytes 1 to 64 hold the filter pairs (slot i at 2i+1 and 2i+2),
		// bytes 65 to 71 hold the scalars, bytes 72 to 73 the FM values, 74 to 105 aj_filter and
		// 106 to 137 level_filter. variante, catv_at and catv_eq are not stored.
		byte[] bytes = new byte[138];
		
		
		bytes[0] = dc;
		// Repacks first so that edits made in the lists reach the table being serialized.
		fill_array_filters();
		for(byte i=0; i<NUM_FILTERS; i++)
		{
			bytes[i*2+1] = filter[i].ch_in;
			bytes[i*2+2] = filter[i].ch_out;
		}
		
		bytes[65] = fm_on;
		bytes[66] = out_level;
		bytes[67] = out_eq;
		bytes[68] = sat_at;
		bytes[69] = sat_eq;
		bytes[70] = sat_lnb;
		bytes[71] = status;
		
		bytes[72] = aj_fm; 
		bytes[73] = level_fm;
		for(byte i=0; i<NUM_FILTERS; i++)
			bytes[74+i] = aj_filter[i];
		
		for(byte i=0; i<NUM_FILTERS; i++)
			bytes[106+i] = level_filter[i];
		
		return bytes;
	}	
	
	/**
	 * Expects at least 138 bytes in the getBytes layout, otherwise indexing throws; the lists are
	 * rebuilt at the end so they match the loaded table.
	 */
	public void setBytes(byte[] bytes)
	{
		dc = bytes[0];
		for(byte i=0; i<NUM_FILTERS; i++)
		{
			filter[i].ch_in = bytes[i*2+1];
			filter[i].ch_out = bytes[i*2+2];
		}
		
		fm_on = bytes[65];
		out_level = bytes[66];
		out_eq = bytes[67];
		sat_at = bytes[68];
		sat_eq = bytes[69];
		sat_lnb = bytes[70];
		status = bytes[71];
		
		aj_fm = bytes[72]; 
		level_fm = bytes[73];
		for(byte i=0; i<NUM_FILTERS; i++)
			aj_filter[i] = bytes[74+i];
		
		for(byte i=0; i<NUM_FILTERS; i++)
			level_filter[i] = bytes[106+i];		
		
		fill_list_filters();
	}
	
	public short getDataSize()
	{
		return 138;
	}	

	/**
	 * Bytes 0 to 70 exclude status and the adjust and level values that follow.
	 */
	public short getUserDataSize()
	{
		// va desde el byte 0 al 70
		return 71;
	}	
	
	/**
	 * Copies the packed table of src together with aj_filter and level_filter, but not status,
	 * aj_fm or level_fm. The lists are then rebuilt from the copied table.
	 */
	public void copyUserData(Config src)
	{
		variante = src.variante;
		
		dc = src.dc;
		for (byte i=0; i<NUM_FILTERS; i++)
		{
			filter[i].ch_in = src.filter[i].ch_in;
			filter[i].ch_out = src.filter[i].ch_out;
			aj_filter[i] = src.aj_filter[i];
			level_filter[i] = src.level_filter[i];
		}
		fm_on = src.fm_on;
		out_level = src.out_level;
		out_eq = src.out_eq;
		sat_lnb = src.sat_lnb;
		sat_at = src.sat_at;
		sat_eq = src.sat_eq;
		
		fill_list_filters();
	}

	/**
	 * Compares only dc, the packed table and six scalars, ignoring status and the adjust arrays.
	 * It repacks the tables of both objects as a side effect.
	 */
	public boolean equals(Object other)
	{
		boolean ret = true;
		if (!(other instanceof Config)) 
			return false;
		Config other_config = (Config) other;
		// The lists hold the edits, so both packed tables are rebuilt before they are compared.
		fill_array_filters();
		other_config.fill_array_filters();

		// Comparamos las entradas DC de todas las entradas UHF
		if ( dc!=other_config.dc )
			ret = false;
				
		for(byte i=0; i<NUM_FILTERS; i++)
		{
			if ( filter[i].ch_in!=other_config.filter[i].ch_in )
				ret = false;	
			if ( filter[i].ch_out!=other_config.filter[i].ch_out )
				ret = false;	
		}

		if ( fm_on!=other_config.fm_on )
			ret = false;
		
		if ( out_level!=other_config.out_level )
			ret = false;
		
		if ( out_eq!=other_config.out_eq )
			ret = false;
		
		if ( sat_lnb!=other_config.sat_lnb )
			ret = false;
		
		if ( sat_at!=other_config.sat_at )
			ret = false;
		
		if ( sat_eq!=other_config.sat_eq )
			ret = false;
				
		return ret;
	}
	
	/**
	 * Returns false at the first failing rule. The rules are the DC mode of each input, each
	 * filter's bandwidth and in/out channel, and then the output level, EQ, FM flag, SAT values
	 * and sat_lnb.
	 */
	public boolean is_config_ok (int variante)
	{
		int output_ch_type = get_output_ch_type();
		byte CANAL_UHF_MIN = Variantes.get_UHF_min(variante, Config.CH_TYPE_INPUT_DIGITAL);
		byte CANAL_UHF_MAX = Variantes.get_UHF_max(variante, Config.CH_TYPE_INPUT_DIGITAL);
		byte CANAL_VHF_MIN = Variantes.get_VHF_min(variante, Config.CH_TYPE_INPUT_DIGITAL);
		byte CANAL_VHF_MAX = Variantes.get_VHF_max(variante, Config.CH_TYPE_INPUT_DIGITAL);
		
		byte OUTPUT_EQ_MAX = Variantes.get_UHF_EQ_max(variante);
		
		byte SAT_AT_MAX = Variantes.get_SAT_AT_max(variante);
		byte SAT_EQ_MAX = Variantes.get_SAT_EQ_max(variante);
		
		boolean correcto = false;
		
		// A 2-bit DC field can hold 3, which is above DC_OFF and is rejected.
		for(int input = 0; input< 4; input++)
			if ( getUHFDC(input) > DC_OFF )
				return false;
		
		if ( Variantes.is_LATAM_USA(variante) )
		{
			for(int input = 0; input< 4; input++)
			{
				int input_ch_type = get_input_ch_type(input);
				// The VHF minimum depends on each input's digital or analog type, so it is re-read
				// per input.
				CANAL_VHF_MIN = Variantes.get_VHF_min(variante, input_ch_type);

				for (Filter filter :list_filters_input[input])
				{
					// Comprobamos el BW
					if ( filter.bw < 0 || filter.bw > 3)
						return false;

					// Comprobamos el Canal de entrada
					if ( filter.ch_in != CANAL_VACIO )
					{
						correcto = false;
						// The filter's last channel, ch_in+bw, must stay inside a single band. For
						// example, 12 with bw 1 reaches 13 and passes, while 13 with bw 1 reaches
						// 14 and fits neither 7 to 13 nor 14 to 51. Bands 2 to 4 and 5 to 6 are
						// only allowed on digital inputs.
						if ( input_ch_type == Config.CH_TYPE_INPUT_DIGITAL )
						{
							if ( filter.ch_in >= 2 && filter.ch_in+filter.bw <= 4 )
								correcto = true;
							if ( filter.ch_in >= 5 && filter.ch_in+filter.bw <= 6 )
								correcto = true;
						}
						if ( filter.ch_in >= 7 && filter.ch_in+filter.bw <= 13 )
							correcto = true;
						if ( filter.ch_in >= 14 && filter.ch_in+filter.bw <= 51 )
							correcto = true;
						// Salimos si no es correcto
						if ( !correcto )
							return false;
					}
					
					// Comprobamos el Canal de salida
					if ( filter.ch_out != CANAL_VACIO )
					{
						correcto = false;
						// In CATV output mode the channel is the whole byte with no bandwidth.
						// Values from 100 to 158 are negative as a signed byte, hence the & 0xFF.
						if ( variante==Variantes.REF_532182 && output_ch_type == Config.CH_TYPE_OUTPUT_CATV )
						{
							if ( filter.ch_out >= CANAL_VHF_MIN && filter.ch_out <= 94 )
								correcto = true;
							if ( (filter.ch_out&0xFF) >= 100 && (filter.ch_out&0xFF) <= 158 )
								correcto = true;
						}
						else
						{
							if ( input_ch_type == Config.CH_TYPE_INPUT_DIGITAL )
							{
								if ( filter.ch_out >= 2 && filter.ch_out+filter.bw <= 4 )
									correcto = true;
								if ( filter.ch_out >= 5 && filter.ch_out+filter.bw <= 6 )
									correcto = true;
							}
							if ( filter.ch_out >= 7 && filter.ch_out+filter.bw <= 13 )
								correcto = true;
							if ( filter.ch_out >= 14 && filter.ch_out+filter.bw <= 51 )
								correcto = true;
						}
						
						// Salimos si no es correcto
						if ( !correcto )
							return false;
					}
				}
			}
		}
		else
		{
			for(int input = 0; input< 4; input++)
			{
				for (Filter filter :list_filters_input[input])
				{
					// Comprobamos el BW
					if ( filter.bw < 0 || filter.bw > 3)
						return false;
	
					// Comprobamos el Canal de entrada
					if ( filter.ch_in != CANAL_VACIO )
					{
						correcto = false;
						if ( filter.ch_in >= CANAL_UHF_MIN && filter.ch_in+filter.bw <= CANAL_UHF_MAX )
							correcto = true;
						if ( filter.ch_in >= CANAL_VHF_MIN && filter.ch_in+filter.bw <= CANAL_VHF_MAX )
							correcto = true;
						// A DAB filter (channel DAB_CH in and out, bw 0) is accepted outside the
						// UHF/VHF ranges when the variant has DAB.
						if ( filter.ch_in==DAB_CH && filter.ch_out==DAB_CH && filter.bw==0 && Variantes.hasDAB(variante) )
							correcto = true;
						// Salimos si no es correcto
						if ( !correcto )
							return false;
					}
					
					// Comprobamos el Canal de salida
					if ( filter.ch_out != CANAL_VACIO )
					{
						correcto = false;
						if ( filter.ch_out >= CANAL_UHF_MIN && filter.ch_out+filter.bw <= CANAL_UHF_MAX )
							correcto = true;
						if ( filter.ch_out >= CANAL_VHF_MIN && filter.ch_out+filter.bw <= CANAL_VHF_MAX )
							correcto = true;
						if ( filter.ch_in==DAB_CH && filter.ch_out==DAB_CH && filter.bw==0 && Variantes.hasDAB(variante) )
							correcto = true;
						
						// Salimos si no es correcto
						if ( !correcto )
							return false;
					}
				}
			}
		}
		
	
		// Comprobamos el Nivel de salida
		if ( out_level < OUTPUT_LEVEL_MIN || out_level > OUTPUT_LEVEL_MAX )
			return false;
		
		// Comprobamos la ecualización de salida
		if ( out_eq < OUTPUT_EQ_MIN || out_eq > OUTPUT_EQ_MAX )
			return false;

		// Comprobamos FM ON/OFF
		if ( fm_on < 0 || fm_on > 1 )
			return false;
		
		// Comprobamos el Nivel SAT_AT (CATV)
		if ( sat_at < 0 || sat_at > SAT_AT_MAX )
			return false;
		
		// Comprobamos el Nivel SAT_EQ (CATV)
		if ( sat_eq < 0 || sat_eq > SAT_EQ_MAX )
			return false;

		// Comprobar el SAT_LNB
		if ( variante == Variantes.REF_532182 )
		{
			// For REF_532182, bits 1 to 3 must be clear, while bit 0 and bits 4 to 7 are type
			// flags; other variants take a plain value from 0 to 4.
			if ( (sat_lnb&0x0E) != 0 )
				return  false;				
		}
		else
			if ( sat_lnb < 0 || sat_lnb > 4 )
				return false;
		
		return true;
	}	
		
	/**
	 * Clears the input's 2-bit field and ORs in the new value. value_dc must be 0 to 3 because it
	 * is not masked: for example, 0xAA with input 1 and value 1 gives 0xA2 | 0x04 = 0xA6. Any
	 * other input number leaves dc unchanged.
	 */
	public void setUHFDC(int entrada, int value_dc)
	{
		switch ( entrada ) 
		{     
			case 0:
				dc = (byte) ( (dc&0xFC) | value_dc );
				break;
			case 1:
				dc = (byte) ( (dc&0xF3) | (value_dc<<2) );
				break;
			case 2:
				dc = (byte) ( (dc&0xCF) | (value_dc<<4) );
				break;
			case 3:
				dc = (byte) ( (dc&0x3F) | (value_dc<<6) );
				break;
			default:
				break;
		}
	}
	
	/**
	 * dc is signed, so >> sign-extends, but & 0x03 keeps only the two field bits; any other input
	 * number returns 0.
	 */
	public byte getUHFDC(int entrada)
	{
		byte uhf_dc = 0;
		
		switch ( entrada ) 
		{     
			case 0:
				uhf_dc = (byte) (dc&0x03);
				break;
			case 1:
				uhf_dc = (byte) (dc>>2&0x03);
				break;
			case 2:
				uhf_dc = (byte) (dc>>4&0x03);
				break;
			case 3:
				uhf_dc = (byte) (dc>>6&0x03);
				break;
			default:
				break;
		}

		return uhf_dc;
	}	
	
    /**
     * One packed slot; the class is non-static, so each instance belongs to a Config.
     */
    public class config_filter {
    	byte ch_in;
    	byte ch_out;
    	
    	config_filter()
    	{
        	ch_in = 0;
        	ch_out = 0;
    	}
    }	

    // FILTROS
	public void fill_list_filters()
	{
		int input;
		byte bw;		
		byte ch_in;
		byte ch_out;

		// Limpiamos la lista
		for(int i=0; i< 4;i++)
			list_filters_input[i].clear();		
		
		for(byte i=0; i<NUM_FILTERS; i++)
		{
			if ( filter[i].ch_out != CANAL_VACIO)
			{
				input = (filter[i].ch_in&CH_IN_INPUT_MASK) >> CH_IN_INPUT_SHIFT;
				ch_in = (byte) ((filter[i].ch_in&CH_IN_CH_MASK) >> CH_IN_CH_SHIFT);

				// Checked per slot, so the output mode in sat_lnb must be set before unpacking.
				if ( variante==Variantes.REF_532182 && get_output_ch_type()==CH_TYPE_OUTPUT_CATV)
				{
					bw = 0;
					ch_out = filter[i].ch_out;					
				}
				else
				{
					bw = (byte) ((filter[i].ch_out&CH_OUT_BW_MASK) >> CH_OUT_BW_SHIFT);
					ch_out = (byte) ((filter[i].ch_out&CH_OUT_CH_MASK) >> CH_OUT_CH_SHIFT);									
				}
				
				list_filters_input[input].add(new Filter(ch_in, ch_out, bw));
			}
		}
	}
	
	/**
	 * Clears the table and then packs inputs 0 to 3 in order. Once 32 slots are filled it returns,
	 * so any further list entries are not packed.
	 */
	public void fill_array_filters()
	{
		int index = 0;
		
		// Borramos la tabla de filtros
		for(byte i=0; i<NUM_FILTERS; i++)
		{
			filter[i].ch_in = CANAL_VACIO;
			filter[i].ch_out = CANAL_VACIO;
		}		

		for(int input=0; input< 4;input++)
		{			
			for (byte i=0; i<list_filters_input[input].size();i++)
			{
				if ( index>=NUM_FILTERS )
					return;
				
				// The list channel is ORed in unmasked, so it must fit in six bits or it would
				// corrupt the input bits.
				filter[index].ch_in = (byte) ((input<<CH_IN_INPUT_SHIFT&CH_IN_INPUT_MASK) | list_filters_input[input].get(i).ch_in);
				
				if ( variante==Variantes.REF_532182 && get_output_ch_type()==CH_TYPE_OUTPUT_CATV)
					filter[index].ch_out = list_filters_input[input].get(i).ch_out;
				else
					filter[index].ch_out = (byte) ((list_filters_input[input].get(i).bw<<CH_OUT_BW_SHIFT&CH_OUT_BW_MASK) | list_filters_input[input].get(i).ch_out);
					
				index++;
			}
		}	
	}	
		
	// Devuelve la entrada que llega a un determinado canal
	public int getInput(byte ch_out)
	{
		int bw = 0;
		
		for(int input=0; input< 4;input++)
		{
			for (Filter filter :list_filters_input[input])
			{
				for (bw = 0; bw <= filter.bw; bw++)
				{
					if ( filter.ch_out + bw == ch_out )
					{
						return input;	
					}
				}
			}
		}
		return -1;					
	}
	
	public boolean is_dab_input(int input)
	{
		for (Filter filter : list_filters_input[input])
		{
			if ( filter.ch_out == DAB_CH )
				return true;
		}
		return false;
	}
	
	// DIGITAL/ANALOGICO
	public int get_output_ch_type()
	{
		// Bit 0 of sat_lnb holds the output type, so the result is always 0 or 1.
		return sat_lnb & (0x01<<0);
	}	
	
	/**
	 * Acts only for REF_532182 and only when bit 0 actually changes. reset wipes all filters and
	 * overwrites sat_lnb, so the old value is captured first and then restored with the new bit 0,
	 * keeping the input type bits 4 to 7.
	 */
	public void set_output_ch_type(int output_ch_type)
	{
		byte ch_type = sat_lnb;
		
		if (  variante==Variantes.REF_532182 && (sat_lnb&(1<<0)) != (output_ch_type&(1<<0)) )
		{
			reset(variante);
			if ( output_ch_type == Config.CH_TYPE_OUTPUT_CATV )
				ch_type |= 1 << 0;
			else
				if ( output_ch_type == Config.CH_TYPE_OUTPUT_OFF_AIR )
					ch_type &= ~(1 << 0);
		
			sat_lnb = ch_type;
		}
	}		
	
	/**
	 * Returns the whole sat_lnb bit field for REF_532182 and 0 for every other variant.
	 */
	public byte get_ch_type()
	{
		byte ch_type = 0;
		if ( variante==Variantes.REF_532182 )	
			ch_type = sat_lnb;
		
		return ch_type;
	}
		
	public int get_input_ch_type(int input)
	{
		int type_input = 0;
		// Input n uses bit 4+n, so input 2 reads bit 6.
		if ( variante==Variantes.REF_532182 )		
			type_input = (sat_lnb >> (4+input)) & (0x01<<0);
		return type_input;
	}
	
	/**
	 * Unlike the getter, this is not limited to REF_532182. Switching an input to analog removes
	 * its filters that touch channels 2 to 6, since those bands are digital-only in is_config_ok,
	 * and then repacks the table.
	 */
	public void set_input_ch_type(int input, int input_ch_type)
	{
		boolean filters_changed = false;
		byte mascara_set = (byte)(0x01<<(4+input));
		byte mascara_clear = (byte) ~mascara_set;
		
		// Si el nuevo tipo se cambia a analógico se limpian los filtros entre los canales 2 y 6
		if ( input_ch_type != get_input_ch_type(input) )		
		{
			if ( input_ch_type==Config.CH_TYPE_INPUT_ANALOG )
			{
				Iterator<Filter> iterator = list_filters_input[input].iterator();
				while (iterator.hasNext()) 
				{
					Filter filter = iterator.next();
					if ( (filter.ch_in >=2 && filter.ch_in <=6) || 
						 (filter.ch_out >=2 && filter.ch_out <=6) )
					{
						iterator.remove();
						filters_changed = true;
					}
				}
				if ( filters_changed )
					fill_array_filters();
			}
		}
		
		if ( input_ch_type==Config.CH_TYPE_INPUT_DIGITAL )
			sat_lnb = (byte) (sat_lnb & mascara_clear);
		else
			if ( input_ch_type==Config.CH_TYPE_INPUT_ANALOG )
				sat_lnb = (byte) (sat_lnb | mascara_set);
	}
	
	/**
	 * Applies a full sat_lnb value for REF_532182 only. A change in output type resets everything;
	 * otherwise only the inputs turning analog lose their channel 2 to 6 filters, and the table is
	 * repacked once. sat_lnb is assigned last in both cases so that reset cannot overwrite it.
	 */
	public void set_channel_type(byte channel_type)
	{
		boolean filters_changed = false;
		int input_ch_type;

		if ( variante==Variantes.REF_532182 )		
		{
			if ( (sat_lnb&(1<<0)) != (channel_type&(1<<0)) )
				reset(variante);
			else
			{
				for(int input=0; input< 4;input++)
				{
					input_ch_type = (channel_type >> (4+input)) & (0x01<<0);
					if ( input_ch_type != get_input_ch_type(input) )		
					{
						if ( input_ch_type==Config.CH_TYPE_INPUT_ANALOG )
						{
							Iterator<Filter> iterator = list_filters_input[input].iterator();
							while (iterator.hasNext()) 
							{
								Filter filter = iterator.next();
								if ( (filter.ch_in >=2 && filter.ch_in <=6) || 
									 (filter.ch_out >=2 && filter.ch_out <=6) )
								{
									iterator.remove();
									filters_changed = true;
								}			
							}
						}
					}
				}
				if ( filters_changed )
					fill_array_filters();
			}
			sat_lnb = channel_type;
		}			
	}
}
