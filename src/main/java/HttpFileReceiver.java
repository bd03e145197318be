/*
 * Acts as a CGI program that reads an upload from standard input, discards its first line, and
 * stores the rest as a uniquely named file in the BSTOPCT directory, staging it in the temporary
 * directory first. It prints a text/html header, then "0" on success or "-9" when any step fails.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class HttpFileReceiver {
    String cvsid = " @(#) $Header: /cvsroot/utility/bstopct/cgi/HttpFileReceiver.java,v 1.3.66.1 2006/07/18 19:18:30 devuser Exp $";
    
    public HttpFileReceiver() {

		String bstopctDir = Constants.BSTOPCTDir;
		String tmpDir = Constants.TmpDir;
		String out = null;
		String fileString = "";

		try {
	    DataInputStream in = new DataInputStream(System.in);
	    final int fSize = 4096;
	    byte[] buff = new byte[fSize];

	    // read off the content length
	    fileString = in.readLine();

	    String fileName = "";
	    int readLen = 0;

	    System.out.println("Content-Type: text/html\n");
	    long tNow = (new Date()).getTime();
	    String wholePathFile;
	    File cFile;
	    // take the next free millisecond when an upload of the same millisecond holds the name
	    do {
	    // The loop retries if the temporary file already exists, or if the target name is taken
	    // (the new temporary file is then deleted); a clash at millisecond 1000 moves on to 1001.
	    fileName = Constants.BSTOPCTKey + Constants.BSTOPCTVersion + "-" + tNow++ + Constants.BSTOPCTFileNamePattern;
	    wholePathFile = bstopctDir.concat(fileName);
	    String tmpfileloc = tmpDir.concat(fileName);

	    // write into the temporary directory first, then move into place
	    cFile = new File(tmpfileloc);
	    } while (!cFile.createNewFile() || (new File(wholePathFile).exists() && cFile.delete()));

	    try (FileOutputStream os = new FileOutputStream(cFile)) {
	    // Only readLen bytes are written, since the last chunk may not fill the buffer.
	    while ((readLen = in.read(buff, 0, fSize)) != -1 ) {
				os.write(buff, 0, readLen);
	    }
	    in.close();
	    }
	    // A failed rename leaves the temporary file behind.
	    if (!cFile.renameTo(new File(wholePathFile))) {
		out = "-9";
	    }
	} catch (Exception e) {
	    System.err.println(e.toString());
	    out = "-9";
	}

	// out is still null only when no step failed.
	if (out == null) {
	    out = "0";
	}
		System.out.print(out);
    }

    public static void main(String[] args) {
		new HttpFileReceiver();
    }
}
