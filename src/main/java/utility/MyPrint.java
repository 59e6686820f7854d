/*
 * Formats text with String.format and prints it to standard output. A private helper separately
 * opens debug.txt and keeps a PrintStream on it in the static ps field.
 */
package utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class MyPrint {
	
    private static PrintStream ps;

    private static void setPrintStream()  
    {
        File out=new File("debug.txt");
  
        FileOutputStream fos = null;
        try {
            fos=new FileOutputStream(out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
  
        ps= new PrintStream(fos);
    }

    public static void printf(String format, Object... args) {
    	System.out.print(String.format(format,args));
    }
}
