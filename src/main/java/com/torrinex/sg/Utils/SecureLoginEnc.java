package com.torrinex.sg.Utils;

public class SecureLoginEnc {
	/* 
	 * Password generation is done in the native FastDes library.
	 * generatePass takes two input parameters :
	 * stream : the name of the stream of the environment (e.g. TC_UPDATE).
	 * filepath : the name of the file used as the password store.
	 */
	static {
		System.out.println ("Loading FastDes");
		// Runs when the class is first used; a missing library makes the class fail to load with
		// UnsatisfiedLinkError.
		System.loadLibrary("FastDes");
	}	
	
   private native String generatePass(String stream, String filepath);

	
	public  String genPasswd(String str1, String file1){
			return generatePass(str1,file1);
	}		

	public static void main(String[] args){

		SecureLoginEnc  sle = new SecureLoginEnc();  	
	    String stream1 = "TC_UPDATE";
		String file_n = "/sw/csfb_prod/secure/connect.dat";

		// Each default applies only when its argument is absent.
		if (args.length > 0){
			stream1 = args[0];
		}
		if (args.length > 1){
			file_n = args[1];
		}

		String passwd = sle.generatePass(stream1,file_n);

		System.out.println("Stream:"+stream1+"   File:"+file_n+"   Pass:"+passwd);
	}
}
