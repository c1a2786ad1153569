/*
 * Exposes native hash functions and loads their shared library once, in the static initializer,
 * before any of them can be called. The library name comes from the JVM's data model and gets a
 * .dll or .so suffix from the OS name. The library is loaded from the directory that holds this
 * class's jar or class root.
 */
package com.yh.apis.jxpkg.utils;

import java.io.File;
import java.util.Arrays;

public class Hash {
	public native static int cshash(byte[] data);

	public native int chash(byte[] data);

    static
    {   	
		String arch = System.getProperty("sun.arch.data.model");
		String libOsName = "";
		// A data model other than 64 or 32 leaves the name empty, so only the suffix is looked up.
		if(arch.equals("64"))
		{
			libOsName = "YHHash64";
		}
		else if(arch.equals("32"))
		{
			libOsName = "YHHash32";
		}
        load(libOsName);
    }
    
    private static synchronized void load(String libName) 
    {
        try 
        {
			String systemType = System.getProperty("os.name");  
			String suffix = ".so";
			if (systemType.toLowerCase().indexOf("win") != -1)  
			{
				suffix = ".dll";
			}

            String    libFullName;
            libFullName =libName + suffix;
            // For a jar the code source is a file, so its parent directory is used; a classes
            // directory is used as it is.
            File rootPath = new File(Hash.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (!rootPath.isDirectory())
            {
                rootPath = rootPath.getParentFile();
            }
			String libPath = new File(rootPath, libFullName).getAbsolutePath();
			System.load(libPath);
        }
        catch ( Exception e)
        {
           System.out.println(e.getLocalizedMessage());
        }
    }
    
	/**
	 * Demo that hashes 16 bytes of value 1 with cshash and prints the result.
	 */
	public static void main(String[] args)
	{
		byte[] data = new byte[16];
		Arrays.fill(data, (byte)1);
		int hash = cshash(data);
		System.out.println("The hash is "+hash);
	}
}
