/*
 * Looks up per-variant device properties from a numeric reference through static switches. The two
 * known references, 532601 and 532603, share the device name, support flag and configuration file.
 * They differ only in filter count, DAB availability and the UHF upper channel.
 */
package avant6;

public class Variantes {	
	public static final int REF_532601 = 532601;
	public static final int REF_532603 = 532603;
	public static final int DEFAULT_REF = 5326;
	public static final int DEFAULT_REF_VAR = REF_532601;
	
	public static final int DEFAULT_REF_AVANT6 = 5326;
	public static final int DEFAULT_REF_VAR_AVANT6 = REF_532601;
	
	public static String getVarName(int ref_var)
	{
		return "";
	}	
	
	public static String getDeviceName(int ref_var)
	{
		String name;
		
		// Both known references fall through to the same name; any other value gets the
		// invalid-reference text.
		switch ( ref_var ) 
        {     
			case REF_532601:
			case REF_532603:
				name = "AVANT 6";
				break;				
			default:
				name = "INVALID REFERENCE";
				break;				
        }
        
        return name;
	}	
	
	public static boolean isSupported(int ref_var)
	{
		boolean supported = false;
		
		// There is no default branch, so any unknown reference keeps the initial false.
		switch ( ref_var ) 
        {     
			case REF_532601:
			case REF_532603:
				supported = true;
				break;
        }
        
        return supported;
	}

	public static boolean hasSatelite(int ref_var)
	{
		return false;
	}
	
	public static boolean hasTuner(int ref_var)
	{
		return false;
	}

	public static String getConfigFile(int ref_var)
	{
		String name;
		
		// 532603 deliberately shares the 532601 file rather than getting its own.
		switch ( ref_var ) 
        {     
			case REF_532601:
			case REF_532603:
				name = "config_532601.xml";
				break;
			default:
				// Unknown references build the name from the number, e.g. 5326 gives
				// "config_5326.xml".
				name = "config_"+String.valueOf(ref_var)+".xml";
				break;
        }
        
        return name;
	}	
	
	public static int getNumFilters(int ref_var)
	{
		int num_filters = Config.NUM_FILTERS;
		
		// The initial Config.NUM_FILTERS value is always overwritten because every path sets a
		// count: 532603 gives 21, everything else 20.
		switch ( ref_var ) 
		{     
			case REF_532601:
				num_filters = 20;
				break;
			case REF_532603:
				num_filters = 21;
				break;				
			default:
				num_filters = 20;
				break;				
		}
		return num_filters;
	}
	
	public static int getNumFiltersVUHF(int ref_var)
	{
		int num_filters = Config.NUM_FILTERS;
		
		// Every branch, including default, yields 20.
		switch ( ref_var ) 
		{     
			case REF_532601:
				num_filters = 20;
				break;
			case REF_532603:
				num_filters = 20;
				break;		
			default:
				num_filters = 20;
				break;				
		}
		return num_filters;
	}

	public static boolean hasDAB(int ref_var)
	{
		boolean dab = false;
		
		// Only 532603 reports DAB; 532601 and unknown references fall to default and stay false.
		switch ( ref_var ) 
		{      			
			case REF_532603:
				dab = true;
				break;
				
			default:
				break;
		}
		
		return dab;
	}
	
	public static byte get_UHF_max(int ref_var)
	{
		byte uhf_max = Config.CANAL_UHF_MAX_1DD;
		
		// 532601 and unknown references keep the 1DD maximum; only 532603 switches to 2DD.
		switch ( ref_var ) 
		{     
			case REF_532601:
				uhf_max = Config.CANAL_UHF_MAX_1DD;
				break;
			case REF_532603:
				uhf_max = Config.CANAL_UHF_MAX_2DD;
				break;					
			default:
				break;				
		}
		return uhf_max;		
	}
}
