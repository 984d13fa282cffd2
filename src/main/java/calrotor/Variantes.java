/*
 * Maps a device variant reference number to its display name, supported status, feature flags,
 * configuration file name, filter count, and channel and level limits. Every method is a static
 * switch or comparison on the reference and there is no shared state, so callers pass the same
 * reference to each query. A reference that is not listed falls back to a default: the "INVALID
 * REFERENCE" name, false for each flag, a file name built from the number, or the base limits.
 */
package calrotor;

public class Variantes {
	
	public static final int REF_532101 = 532101;
	public static final int REF_532111 = 532111; // SAT
	public static final int REF_532121 = 532121; // TUNER
	public static final int REF_532131 = 532131; // TUNER / SAT
	public static final int REF_532132 = 532132; // TUNER / SAT / AUTOINSTALACION
	
	public static final int REF_532180 = 532180; // LATAM/USA - CATV
	public static final int REF_532181 = 532181; // LATAM/USA - CATV
	public static final int REF_532182 = 532182; // LATAM/USA - CATV
	
	// DAB VARIANT
	public static final int REF_532103 = 532103;
	public static final int REF_532113 = 532113; // SAT	
	public static final int REF_532123 = 532123; // TUNER
	public static final int REF_532133 = 532133; // TUNER / SAT
	
	public static final int DEFAULT_REF = 5321;
	public static final int DEFAULT_REF_VAR = REF_532131;
	
	public static final int DEFAULT_REF_CALROTOR = 5321;
	public static final int DEFAULT_REF_VAR_CALROTOR = REF_532131;
	
	
	public static String getVarName( int ref_var ) {		
		String name = "INVALID REFERENCE";
		switch( ref_var ) {
			case REF_532101:
			case REF_532103:
				
				name = "BASIC";
				break;
			case REF_532111:
			case REF_532113:
				name = "BASIC \u00b7 SAT";
				break;			
			case REF_532121:
			case REF_532123:
				name = "PRO";
				break;
			case REF_532131:
			case REF_532132:
			case REF_532133:
				name = "PRO \u00b7 SAT";
				break;
			case REF_532180:
			case REF_532181:
			case REF_532182:
				name = "(Americas Edition)";
				break;
		}
		return name;
	}
		
	/**
	 * Returns the same device name for every reference that isSupported accepts and "INVALID
	 * REFERENCE" for any other, so both lists must be kept in step when a reference is added.
	 */
	public static String getDeviceName( int ref_var ) {		
		String name = "INVALID REFERENCE";
		switch( ref_var ) {
			case REF_532101:
			case REF_532103:
			case REF_532111:
			case REF_532113:
			case REF_532121:
			case REF_532123:
			case REF_532131:
			case REF_532132:
			case REF_532133:
			case REF_532180:
			case REF_532181:
			case REF_532182:
				name = "AVANT X";
				break;			
		}
		return name;
	}
	
	/**
	 * Indica si la referencia de dispositivo es una referencia compatible.
	 * @param ref_var
	 * @return 
	 */
	public static boolean isSupported( int ref_var ) {
		boolean supported = false;
		switch( ref_var ) {
			case REF_532101:
			case REF_532103:
			case REF_532111:
			case REF_532113:
			case REF_532121:
			case REF_532123:
			case REF_532131:
			case REF_532132:
			case REF_532133:
			case REF_532180:
			case REF_532181:
			case REF_532182:
				supported = true;
				break;
		}
		return supported;
	}
	
	/**
	 * True for the references marked SAT above, including their DAB and auto-install forms.
	 */
	public static boolean hasSatelite( int ref_var ) {
		boolean satelite = false;
		switch( ref_var ) {
			case REF_532111:
			case REF_532113:
			case REF_532131:
			case REF_532132:
			case REF_532133:
				satelite = true;
				break;
			
		}
		return satelite;
	}
	
	/**
	 * Covers the same three references as is_LATAM_USA.
	 */
	public static boolean hasCATV( int ref_var ) {
		boolean catv = false;
		switch( ref_var ) {
			case REF_532180:
			case REF_532181:
			case REF_532182:
				catv = true;
				break;
			
		}
		return catv;
	}
	
	/**
	 * True for the TUNER references, including REF_532132 and the DAB form REF_532123.
	 */
	public static boolean hasTuner( int ref_var ) {
		boolean tuner = false;
		switch( ref_var ) {
			case REF_532121:
			case REF_532123:
			case REF_532131:	
			case REF_532132:
			case REF_532133:				
				tuner = true;
				break;
			
		}
		return tuner;
	}
	
	/**
	 * Every reference from 532101 to 532133, with or without DAB, shares config_532131.xml. 532180
	 * and 532181 share one file, and 532182 has its own. Any other reference builds the name from
	 * its number, so 999 gives config_999.xml.
	 */
	public static String getConfigFile( int ref_var ) {		
		String name = "";
		switch( ref_var ) {
			case REF_532101:
			case REF_532111:
			case REF_532121:
			case REF_532131:
			case REF_532132:
				name = "config_532131.xml";
				break;
			case REF_532103:
			case REF_532113:
			case REF_532123:
			case REF_532133:
				name = "config_532131.xml";
				break;
				
			case REF_532180:
			case REF_532181:
				name = "config_532180.xml";
				break;
			case REF_532182:
				name = "config_532182.xml";
				break;
				
			default:
				name = "config_" + ref_var + ".xml";
				break;
			
		}
		return name;
	}
	
	/**
	 * Only REF_532132 reports autosearch.
	 */
	public static boolean hasAutosearch( int ref_var ) {
		boolean bAutosearch = false;
		switch( ref_var ) {
			case REF_532132:
				bAutosearch = true;
				break;
		}
		return bAutosearch;
	}
	
	/**
	 * REF_532132 has 31 filters; every other reference, including unknown ones, uses
	 * Config.NUM_FILTERS.
	 */
	public static int getNumFilters( int ref_var ) {
		int num_filters = Config.NUM_FILTERS;
		switch( ref_var ) {
			case REF_532132:
				num_filters = 31;
				break;					
		}
		return num_filters;
	}
	
	
	/**
	 * ch_type matters only for the LATAM/USA references, where analog gives 7 and any other type
	 * gives 2. Every other reference returns 5 whatever the type.
	 */
	public static byte get_VHF_min( int ref_var, int ch_type ) {
		byte vhf_min = 5;
		
		if( ref_var == REF_532180 || ref_var == REF_532181 || ref_var == REF_532182 ) {
			if( ch_type == Config.CH_TYPE_INPUT_ANALOG ) {
				vhf_min = 7;
			} else {
				vhf_min = 2;
			}
			
		} else {
			vhf_min = 5;
		}
		
		return vhf_min;
	}
	
	/**
	 * ch_type is not read: the result is 13 for the LATAM/USA references and 12 otherwise.
	 */
	public static byte get_VHF_max( int ref_var, int ch_type ) {
		byte vhf_max = 12;
		
		if( ref_var == REF_532180 || ref_var == REF_532181 || ref_var == REF_532182 ) {			
			vhf_max = 13;			
		} else {
			vhf_max = 12;
		}
		
		return vhf_max;
	}
	
	/**
	 * ch_type is not read: the result is 14 for the LATAM/USA references and 21 otherwise.
	 */
	public static byte get_UHF_min( int ref_var, int ch_type ) {
		byte uhf_min = 21;
		
		if( ref_var == REF_532180 || ref_var == REF_532181 || ref_var == REF_532182 ) {
			uhf_min = 14;
		} else {
			uhf_min = 21;
		}
		
		return uhf_min;
	}
	
	/**
	 * DAB references get 48, LATAM/USA references get 51 and the rest get 60. A reference missing
	 * from the switch keeps the initial 60, and ch_type is not read.
	 */
	public static byte get_UHF_max( int ref_var, int ch_type ) {
		byte uhf_max = 60;
		
		switch( ref_var ) {

			case REF_532101:
			case REF_532111:
			case REF_532121:
			case REF_532131:
			case REF_532132:				
				uhf_max = 60;				
				break;			
			case REF_532103:
			case REF_532113:
			case REF_532123:
			case REF_532133:			
				uhf_max = 48;
				break;
			
			case REF_532180:
			case REF_532181:
			case REF_532182:			
				uhf_max = 51;
				break;
			
		}
		
		return uhf_max;
	}
		
	/**
	 * The result is 8 for the LATAM/USA references and 5 for all others.
	 */
	public static byte get_UHF_EQ_max( int ref_var ) {
		byte uhf_eq_max = 5;
		
		if( ref_var == REF_532180 || ref_var == REF_532181 || ref_var == REF_532182 ) {
			uhf_eq_max = 8;
		} else {
			uhf_eq_max = 5;
		}
		
		return uhf_eq_max;
	}
	
	
	/**
	 * The limit is 31 for every reference, and the argument is not read.
	 */
	public static byte get_SAT_AT_max( int ref_var ) {
		return 31;
	}
	
	/**
	 * The result is 20 for the LATAM/USA references and 15 for all others.
	 */
	public static byte get_SAT_EQ_max( int ref_var ) {
		byte sat_eq_max = 15;
		
		if( ref_var == REF_532180 || ref_var == REF_532181 || ref_var == REF_532182 ) {
			sat_eq_max = 20;
		} else {
			sat_eq_max = 15;
		}
		
		return sat_eq_max;
	}
	
	public static boolean is_LATAM_USA( int ref_var ) {
		boolean is_latam_usa = false;
		
		if( ref_var == REF_532180 || ref_var == REF_532181 || ref_var == REF_532182 ) {
			is_latam_usa = true;
		} else {
			is_latam_usa = false;
		}
		
		return is_latam_usa;
	}
	
	
	
	
	/**
	 * True only for the four references listed under DAB VARIANT; PanelDC uses it to add the DAB
	 * suffix to the title of input index 3.
	 */
	public static boolean hasDAB( int ref_var ) {
		boolean dab = false;
		switch( ref_var ) {
			case REF_532103:			
			case REF_532113:			
			case REF_532123:
			case REF_532133:
				dab = true;
				break;
			
		}
		return dab;
	}
	
	
}
