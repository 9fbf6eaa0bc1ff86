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

	
	public  String genPasswd(String stream, String filepath){
			return generatePass(stream,filepath);
	}		

	public static void main(String[] args){

		SecureLoginEnc  sle = new SecureLoginEnc();  	
	    String stream = "TC_UPDATE";
		String filepath = "/sw/csfb_prod/secure/connect.dat";

		// Each default applies only when its argument is absent.
		if (args.length > 0){
			stream = args[0];
		}
		if (args.length > 1){
			filepath = args[1];
		}

		String passwd = sle.generatePass(stream,filepath);

		System.out.println("Stream:"+stream+"   File:"+filepath+"   Pass:"+passwd);
	}
}
