/*
 * Splits an XML byte stream, plain or gzip, into records that end with the closing tag of a
 * top-level element, working in a fixed buffer the caller supplies. getRecord reads into the free
 * part of the buffer, then nextSearch scans for the end tag, with lookForMatch carrying a tag
 * split across two reads through inMatch and matchInd. Each call exposes recBuffer from beginSect
 * to endSect and sets hasMatched when that slice closes a record. getDataBlock joins slices into
 * whole records and StartProcess passes each to a FlexProc between init and end. The element name
 * is either given or, in detection mode, taken from an opening tag in the data.
 */
package com.torrinex.sg.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.zip.GZIPInputStream;

public class FlexStream{
	String topLevel="";
	String endTag=null;
	String beginTag=null;
	/**
	 * Caller-owned buffer; bytes [0, endInd) hold data read since the last rewind, and its length
	 * caps how much is read at a time.
	 */
	byte[] recBuffer;
	GZIPInputStream gInp=null;
	FileInputStream fInp=null;
	boolean inMatch=false;
	boolean hasMatchedFlag=false;
	/**
	 * Count of end-tag characters already matched at the end of the previous buffer, used to
	 * resume the match.
	 */
	int matchInd=0;
	/**
	 * Scan start for the next call: one past the last byte handed out.
	 */
	public int fLastRetInd=0;
	public int endInd=0;
	/**
	 * Bounds of the slice of recBuffer handed out by the latest getRecord.
	 */
	public int beginSect=0;
	public int endSect=0;
	boolean eofReached = false;
	boolean detectTag = false;
    boolean debug = false;
    PrintWriter logSt = null;
    FlexProc m_proc;
    String xmlFileName;
	
	

	public void setDebug(){
		debug = true;
	}


	public void resetDebug(){
		debug = false;
	}

	public int getBeingSectInd(){
		return beginSect;
	}

	public int getEndSectInd(){
		return endSect;
	}

	public int getLastReturnInd(){
		return fLastRetInd;
	}

	public int getEndIndicator(){
		return endInd;
	}

    public void setLogWriter(PrintWriter writer){
        logSt = writer;
    }

    private void logMessage(String message) {
        if (debug) {
            if (logSt != null) {
				logSt.println(message);
				logSt.flush();
            }
            System.out.println(message);
        }
    }


	/**
	 * Joins slices until one ends with the closing tag, so a record split across reads comes back
	 * whole; returns "" at end of input. Each slice is decoded separately with the platform
	 * default charset.
	 */
	public String getDataBlock() throws IOException
	{
		int lRec;
		String strBlock = "";

		while ((lRec = getRecord()) != 0)
		{
			strBlock += new String(recBuffer,getBeingSectInd(),(getEndSectInd()-getBeingSectInd()));
			if (hasMatched())
			{
				break;
			}
		}

		return strBlock;
	}


	public int getRecord() throws IOException
	{
	int lRec=0;
	int ii,jj;

		hasMatchedFlag=false;
		// Ends only when input is exhausted and every buffered byte has been handed out.
		if (eofReached &&(fLastRetInd == endInd )) return 0;

		// When every buffered byte has been handed out, the indexes reset to 0 so the next read
		// refills from the start of the buffer.
		if ( endInd > 0  && (fLastRetInd == endInd  ) && !eofReached){
			if (fLastRetInd != endInd){
				for (ii=fLastRetInd,jj=0;ii<endInd;ii++,jj++)
				{
					recBuffer[jj]=recBuffer[ii];
				}
				endInd = endInd - fLastRetInd;
				fLastRetInd = 0;
			}else{
				endInd = 0 ;
				fLastRetInd = 0;
			}
		}

		// Reads only into the free tail; if a record ended mid-buffer and the buffer is full, no
		// read happens and the search continues over the remaining bytes.
		if ((endInd < recBuffer.length ) && !eofReached){
			if ( gInp != null){
				lRec=gInp.read(recBuffer,endInd,recBuffer.length - endInd);
				logMessage("#");
			}else{
				lRec= fInp.read( recBuffer,endInd,recBuffer.length - endInd);
				logMessage("#");
			}
		
			// read returns -1 at end of input; otherwise its count extends the data.
			if ( lRec == -1 ){
				eofReached = true;
			}else{
				endInd = endInd + lRec;
			}

			// In detection mode the buffered bytes are scanned for an opening tag, whose name then
			// sets beginTag and endTag.
			if ( detectTag){
				boolean foundIt = false;
				for ( ii=0; ((ii<endInd)&&(!foundIt)); ii++ ){
					/* An opening tag starts with '<' followed by a letter or underscore */
					if ( (recBuffer[ii] == '<') && ( ( (recBuffer[ii+1] >= 'A') && (recBuffer[ii+1] <= 'Z') ) ||( (recBuffer[ii+1] >= 'a') && (recBuffer[ii+1] <= 'z') ) || (recBuffer[ii+1] == '_') ) ){
						boolean inTag = true;
						for ( jj = ii+1; ( jj<endInd )&&( inTag ); jj++ ){
							if (recBuffer[jj] =='>'){
								inTag = false;
								foundIt = true;
							}	
						}
						// jj ends one past '>', so for "<Trade>" at index 0, jj is 7 and the name
						// length is 7-2-0 = 5; attributes after the name are dropped.
						topLevel = new String(recBuffer,ii+1,jj-2-ii).split("\\s")[0];
						detectTag = false;
						endTag = "</"+topLevel+">";
						beginTag = "<"+topLevel+">";
					}
				}
			}
		}

		// nextSearch gives the index just past the end tag, or endInd when no complete tag is
		// buffered; the slice runs from the old fLastRetInd to that index.
		jj=nextSearch();
		beginSect = fLastRetInd;
		fLastRetInd = jj;
		endSect = fLastRetInd;
		// At end of input a slice without a completed end tag is not reported, so bytes after the
		// last record are not returned.
		if (eofReached && !hasMatched() ){
			return 0;
		}else {
			return fLastRetInd;
		}
	}


	/**
	 * Scans from fLastRetInd for endTag, first resuming any partial match carried over from the
	 * previous buffer.
	 */
	public int nextSearch()
	{
	int ii;
	int jj = 0;

		if ( inMatch  )
			jj = matchInd;

		String tempout = new String(recBuffer);

		logMessage("\nnextSearch jj:"+jj+" fLastRetInd:"+fLastRetInd+" endInd:"+endInd+"["+tempout+"]");



		for (ii=fLastRetInd;ii<endInd;ii++){

			// Only a resumed partial match or a "</" pair is tested against the end tag.
			if (( jj > 0 ) ||(( recBuffer[ii] == '<' )&& (((ii+1) < endInd ) && (recBuffer[ii+1] == '/' ))) ){
				if (lookForMatch(ii,endTag,jj))
				{
					if (hasMatched() == true)
					{
						if (jj > 0 ){
							logMessage("Returning spec : "+(endTag.length()-jj));
							// A resumed match starts at index 0 after the rewind, e.g. endTag
							// "</T>" with 2 characters matched before: "T>" completes it and 4-2 =
							// 2 is one past '>'.
							return endTag.length()-jj;
						}
						else{
							return ii+endTag.length();
						}
					}
					else{
						// The buffer ended inside the end tag; all of it is handed out and the
						// match resumes on the next call.
						return endInd;
					}
				}

			}
			else if( (jj == 0) && (recBuffer[ii] == '<') && (ii == endInd - 1) ){
			    logMessage(" 0001 : ii : "+ii+"  jj : "+jj+" "+recBuffer[ii]);
				inMatch = true;
				hasMatchedFlag = false;
				matchInd=1;
			}
			jj=0;
		}
		return endInd;
	}

	/**
	 * Compares matStr from position indStr against the buffer from indxBuff, stopping at the end
	 * of data or of the string; true means a full match or one cut off by the buffer end.
	 */
	public boolean lookForMatch(int indxBuff ,String matStr, int indStr)
	{
	int ii;
	boolean matches = true;

		for ( ii=0;( (ii+indxBuff <endInd)&&(ii+indStr < matStr.length()) && matches);ii++ ){
			if (recBuffer[ii+indxBuff] != matStr.charAt(ii+indStr)){
				matches = false;
			}
		}

		if(matches == true){
			if (ii+indStr == matStr.length()){
				inMatch = false;
				hasMatchedFlag = true;
				matchInd = 0;
				logMessage("@");
			}
			else if(ii+indxBuff == endInd) {
				inMatch = true;
				hasMatchedFlag = false;
				matchInd = ii+indStr;
				logMessage(" Partial:"+matchInd+" cond: "+(ii+indxBuff) +" ii : "+ii+" endl: "+endInd);
			}
		}else{
			inMatch = false;
			matchInd = 0;
			hasMatchedFlag = false;
		}

		return matches;
	}



	/**
	 * Feeds each record block to the FlexProc between init and end; an empty block stops the loop.
	 * Returns 1 after end.
	 */
	public int StartProcess() throws IOException{
		m_proc.init();
		String strXML = getDataBlock();
		while( !strXML.equals("") ){
			m_proc.process_rec(strXML);
			strXML = getDataBlock();
		}
		m_proc.end();
		// A file opened by the file-name constructor is closed here.
		if (xmlFileName != null) (gInp != null ? gInp : fInp).close();
	return 1;
	}
	

	public boolean hasMatched(){
		return hasMatchedFlag;
	}
	

	/**
	 * Each factory only forwards to the matching public constructor.
	 */
	public static FlexStream FlexStreamFactory(FlexProc fp, String topLevelRec, String Filename, byte[] rBuff){
		return new FlexStream(fp, topLevelRec, Filename, rBuff); 
	}

	public static FlexStream FlexStreamFactory(GZIPInputStream gI, String topLevelRec, byte[] rBuff){
		return new FlexStream(gI, topLevelRec, rBuff); 
	}

	public static FlexStream FlexStreamFactory(FileInputStream fI, String topLevelRec, byte[] rBuff){
		return new FlexStream(fI, topLevelRec, rBuff);
	}

	public static FlexStream FlexStreamFactory(GZIPInputStream gI, byte[] rBuff){
		return new FlexStream(gI, rBuff); 
	}


	private FlexStream(){}


	/**
	 * Opens the file itself, as gzip when the name ends in .gz; a blank top level or empty buffer
	 * ends the JVM with status -2, while an open failure is only printed.
	 */
	public FlexStream(FlexProc fp, String topLevelRec, String Filename, byte[] rBuff){
		m_proc        = fp;
		xmlFileName  = Filename;
		recBuffer   = rBuff;
		topLevel    = topLevelRec;

		if(( topLevel == null ) || (topLevel.trim().equals("")) ) {
			System.out.println("Top level elemet cant be blank or NULL");
			System.exit(-2);
		}

		if (( recBuffer == null) || (recBuffer.length == 0 )) {
			System.out.println("Insufficient buffer  capacity ");
			System.exit(-2);
		}
		try{
			/* First check for gzip or not */
			if ( xmlFileName.endsWith(".gz") ) {
				gInp = new GZIPInputStream(new 	FileInputStream(xmlFileName));
			}else {
				fInp = new FileInputStream(xmlFileName);
			}	
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		endTag = "</"+topLevel+">";
		beginTag = "<"+topLevel+">";
	}


	/**
	 * Uses a stream the caller opened, which StartProcess does not close since xmlFileName stays
	 * null; bad arguments end the JVM with status -2.
	 */
	public FlexStream(GZIPInputStream gI, String topLevelRec, byte[] rBuff){
		gInp = gI;
		topLevel = topLevelRec;
		recBuffer = rBuff;
		if (( topLevel == null) || (topLevel.trim().equals("")) ) {
			System.out.println("Top level elemet cant be blank or NULL");
			System.exit(-2);
		}

		if ( gInp == null) {
			System.out.println("The gzip input stream is null");
			System.exit(-2);
		}

		if (( recBuffer == null) || (recBuffer.length == 0 )) {
			System.out.println("Insufficient buffer  capacity ");
			System.exit(-2);
		}
		
		endTag = "</"+topLevel+">";
		beginTag = "<"+topLevel+">";
	}


	/**
	 * Same checks as the gzip variant, for an uncompressed stream.
	 */
	public FlexStream(FileInputStream fI, String topLevelRec, byte[] rBuff){
		fInp = fI;
		topLevel = topLevelRec;
		recBuffer = rBuff;
		if (( topLevel == null) || (topLevel.trim().equals("")) ) {
			System.out.println("Top level elemet cant be blank or NULL");
			System.exit(-2);
		}

		if ( fInp == null) {
			System.out.println("The file input stream is null");
			System.exit(-2);
		}

		if (( recBuffer == null) || (recBuffer.length == 0 )) {
			System.out.println("Insufficient buffer  capacity ");
			System.exit(-2);
		}

		endTag = "</"+topLevel+">";
		beginTag = "<"+topLevel+">";
	}


	/**
	 * Leaves endTag null until getRecord detects the top-level tag from the data read.
	 */
	public FlexStream(GZIPInputStream gI, byte[] rBuff){
		gInp = gI;
		recBuffer = rBuff;
		detectTag = true;
		if ( gInp == null) {
			System.out.println("The gzip input stream is null");
			System.exit(-2);
		}

		if (( recBuffer == null) || (recBuffer.length == 0 )) {
			System.out.println("Insufficient buffer  capacity ");
			System.exit(-2);
		}
	}


	/**
	 * Test driver: prints each slice with its indexes and a rule after each completed record; a
	 * .gz file uses tag detection, any other needs the element name as second argument.
	 */
	public static void main(String[] args) 
	{
	int lRec;
	int ii=0;
	byte[] myBuffer = new byte[5000] ;

		if (args.length < 1)
		{
			System.err.println("Usage : FlexStream <gzip_file> [toplevelelemname]");
			System.exit(1);
		}

		try {    
		FlexStream gR ;
			if ( args[0].endsWith(".gz") )
			{
			GZIPInputStream gis = new GZIPInputStream(new 	FileInputStream(args[0]));
				gR = new FlexStream(gis,myBuffer);
			}
			else 
			{
			FileInputStream fis = new FileInputStream(args[0]);
				gR = new FlexStream(fis,args[1],myBuffer);
			}

			while ((lRec = gR.getRecord()) != 0)
			{
				System.out.print("--"+ii+"--"+gR.endInd+"--"+gR.fLastRetInd+"--"+gR.getBeingSectInd()+"--"+gR.getEndSectInd()+"-->");
				System.out.write(myBuffer,gR.getBeingSectInd(),gR.getEndSectInd() - gR.getBeingSectInd());
				System.out.println("<----");
				if (gR.hasMatched())
				{
					System.out.println("----------------------------------------------------------------------------");
				}
				ii++;
			} // while

			System.out.println("EndInd ; "+gR.endInd+"  fLastRetInd : "+gR.fLastRetInd);
		}
		catch ( IOException ioe ) {
			System.out.println(ioe);
			ioe.printStackTrace();
		}
		catch ( Exception e ) {
			System.out.println(e);
			e.printStackTrace();
		}	
		
	}


}
