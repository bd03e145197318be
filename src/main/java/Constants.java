/**
The class that lists all the constants needed by the data acquisition units
and any subclasses of Unit
*/
public class Constants {
    String cvsid = "@(#) $Header: /cvsroot/utility/collector/DataAcq/Attic/Constants-hpux.java,v 1.1.2.1 2006/08/18 19:49:44 devuser Exp $";

    /** the file that describes the meter, its products, the ip address to poll, port, etc
        for each connected unit */
    public static final String MeterConfigFile = "/etc/opt/meter/meter.xml";

    /** the home directory for the collector */
    public static final String HOME = "/var/opt/meter";
    /** the directory where closed polls directories are placed  */
    public static final String ClosedPollsDir 
	= HOME + "/closedPolls/";
    /** the directory where compressed files (packets) are placed once 
        they are passed onto the phone home program to be sent to tracker 
    */
    public static final String CompressedFilesDir = HOME + "/out/";

    /** the temporary directory used for various purposes */
    public static final String TmpDir = HOME + "/tmp/";

    /** the event log file path name */
    public static final String EventLogFile = HOME
	+ "/exceptions/_eventLog.txt";
    /** the exception log file path name */
    public static final String ExceptionLogFile = HOME
	+ "/exceptions/_exceptionLog.txt";
    
	/** should one big packet be made with all the files (currently off) */
    public static final boolean makeOneBigZipFile = false;

    /** should the originating zipped files be deleted (optimization on/off) */
    public static final boolean deleteZippedFiles = true;

    /** value of an end of day */
    public static final double EOD = -1.;
		// units will delay polling at the 
		// same time, empty poll intervals of this value
		public static final double LaunchInterval = 1.0e3;
		
	/** unit checker gives units this much time to do check */
    public static final long TesterTimeoutSecs = 10;

    /** standard monitor wait interval */
    public static final double MonitorWaitInterval = 1.0 * 3600.0 * 1000.0;

    /** how long to wait between compression attempts */
    public static final double CompressionWaitTime = 5.0 * 60.0 * 1000.0;

// ****************************************************************
// BSTOPCT specific constants
// ****************************************************************
    /** BSTOPCT interface key */
    public static final String BSTOPCTKey = "BSTOPCT";

    /** BSTOPCT product number label */
    public static final String BSTOProductNumberLabel = "BSTOPCT Device";
    
    /** BSTOPCT product number */
    public static final String BSTOProductNumber = "bstopct";

    /** the product version number */
    public static final String BSTOPCTVersion = "001";

    /** the directory where BSTOPCT files are placed */
    public static final String BSTOPCTDir = HOME + "/bstopct/";
	
	/** filename pattern of files in directory to be handled */
	public static final String BSTOPCTFileNamePattern = ".xml";

		/** the interval between purge polls in milliseconds */
		public static final double BSTOPCTPollInterval = 5.0 * 60.0 * 1000.0; 

    /** the extension to append to BSTO clean txt files */
		public static final String BSTOCleanFileNameExt = ".clean.txt";

// ****************************************************************
// Test interface specific constants
// ****************************************************************
    /** the Test interface key */
    public static final String TestKey = "TEST";

    /** the Test product number label */
    public static final String TestProductNumberLabel = "Test Device";
    
    /** the Test product number */
    public static final String TestProductNumber = "test";

    /** the test interface poll interval in milliseconds */
    public static final double TestPollInterval = 5.0 * 60.0 * 1000.0; 

// ****************************************************************
// Storage LUN interface specific constants
// ****************************************************************
    /** the Storage LUN interface key */
    public static final String SLUNKey = "NSSO";

    /** the Storage LUN product number label */
    public static final String SLUNProductNumberLabel = 
	"Storage Device - OVSAM";
    
    /** the Storage LUN product number */
    public static final String SLUNProductNumber = "slun";

    /** the product version number */
    public static final String SLUNVersion = SLUNKey + "001";

    /** the Storage LUN interface poll interval in milliseconds */
    public static final double SLUNPollInterval = EOD;

    /** we should poll right away and follow the interval change below 
	after the first time 
    */
    public static final boolean pollSLUNRightAway = true;

    /** we need to wait a while before polling right away */
    public static final double SLUNRightAwayWaitTime = 1000.0 * 60.0 * 2.0; // two minutes

    /** we need to wait serveral days/hours to poll */
    public static final double SLUNWaitTime = 1000.0 * 60.0 * 185.0; 

		/** the extension to append to cleaned up storage unit files */
		public static final String SLUNCleanFileNameExt = "txt.clean";
}
