/*
 * Shared constants that implementing classes, such as MainProc and RunOption, use without
 * qualification. They cover keys of format definitions, negative error codes, run-mode and
 * log-category codes, database names, trade type and sub-type codes, status codes and format file
 * names. Several constants hold the same value, so code that compares by value alone cannot tell
 * those apart. The groups below note where that happens.
 */
package com.torrinex.sg.Utils;

public interface Constants {

	/**
	 * Field keys for format definitions. FORMAT_SEP is the same '|' character that MainProc splits
	 * option values on.
	 */
	public static final String OFFSET = "Offset";
	public static final String ATTRIBUTE = "Attribute";
	public static final String LENGTH = "Length";
	public static final String TYPE = "Type";
	public static final String DEFAULT = "Default";
	public static final String FORMAT_SEP = "|";

	/**
	 * Error codes are negative and distinct, from -1 to -8, so they stay apart from zero and
	 * positive results.
	 */
	public static final int ERR_INV_TRAD = -1;
	public static final int ERR_INV_CPTY = -2;
	public static final int ERR_INV_BOOK = -3;
	public static final int ERR_INV_ORIG = -4;
	public static final int ERR_INV_SALE = -5;
	public static final int ERR_INV_SECU = -6;
	public static final int ERR_INV_TRDR = -7;
	public static final int ERR_INV_TRDK = -8;

	/**
	 * Run modes are single characters. RUN_MODE_NO_LOG shares 'N' with FI_NOT and CI_NOT further
	 * down.
	 */
	public static final char RUN_MODE_PROD = 'P';
	public static final char RUN_MODE_QUERY = 'Q';
	public static final char RUN_MODE_THREAD = 'T';
	public static final char RUN_MODE_NO_LOG = 'N';
	public static final char RUN_MODE_UAT = 'U';

	/**
	 * Log categories are passed as the first argument of LogWriter.logMessage. MainProc and
	 * RunOption log their option listing under LOG_PROGRESS.
	 */
	public static final int LOG_DB_QUERY = 1;
	public static final int LOG_PROGRESS = 2;
	public static final int LOG_DB_CONNECT = 3;
	public static final int LOG_THREAD = 4;
	public static final int LOG_FILTER = 5;
	public static final int LOG_PARSE_INFO = 6;

	/**
	 * Database names. FI_DB further down has the same value as TI_DB, so the two names are
	 * interchangeable.
	 */
	public static final String AR_DB = "archive_db";
	public static final String TR_DB = "treasury";
	public static final String TC_DB = "tradecap_db";
	public static final String TC_DB2 = "trade_db2";

	public static final String CS_DB = "cs_db";
	public static final String CS_DB2 = "cs_db2";
	public static final String CR_DB = "cr_db";
	public static final String TI_DB = "ti_db";
	public static final String PM_DB = "PM";
	public static final String RF_DB = "RF";

	public static final String BL_DB = "bl_db";
	public static final String AM_DB = "admin_db";
	public static final String CM_DB = "cm_db";
	public static final String FI_DB = "ti_db";
	public static final String FI_SP_DB = "ti_sp_db";
	public static final String FI_HK_DB = "ti_hk_db";
	public static final String FI_AU_DB = "ti_au_db";
	public static final String ANY_DB = "ANY";

	public static final String POETS_MEGA_FEED_VERSION = "1.0";

	/**
	 * Status codes run from 1 to 5, with no zero value.
	 */
	public static final int ST_PEND = 1;
	public static final int ST_SETTLED = 2;
	public static final int ST_PARTIAL = 3;
	public static final int ST_FAILED = 4;
	public static final int ST_RE_ESTAB = 5;

	public static final char FI_FAILED = 'F';
	public static final char FI_NOT = 'N';

	//Trade Type
	public static final String TT_ALL = "ALL";
	/**
	 * TT_UNKNOWN has the same 'UNKN' text as TST_UNKNOWN below.
	 */
	public static final String TT_XT = "XT";
	public static final String TT_FXPM = "FXPM";
	public static final String TT_CSLN = "CSLN";
	public static final String TT_REPO = "REPO";
	public static final String TT_OPTN = "OPTN";
	public static final String TT_UNKNOWN = "UNKN";
	public static final String TT_SHUTDOWN = "SHUTDOWN";

	//Trade Sub Type
	public static final String TST_XT_BOND = "XTBD";
	public static final String TST_XT_EQUITY = "XTEQ";
	public static final String TST_XT_MBS = "MBS";
	public static final String TST_FX_SPOT = "FXSPT";
	public static final String TST_FX_FWD = "FXFWD";
	public static final String TST_FX_SWAP = "FXSWP";
	public static final String TST_UNKNOWN = "UNKN";

	public static final String TST_FI_REPO = "FIR";
	public static final String TST_EQ_REPO = "EQRP";
	public static final String TST_FI_REV_REPO = "FIRR";
	public static final String TST_EQ_REV_REPO = "EQRV";

	/**
	 * The CSLN and OPERA deposit and term-loan sub-types carry the same texts, DPST and TERM. A
	 * sub-type value alone therefore does not show which of the two groups it came from.
	 */
	public static final String TST_CSLN_DEPOSIT = "DPST";
	public static final String TST_CSLN_TERM_LOAN = "TERM";

	public static final String TST_OPERA_DEPOSIT = "DPST";
	public static final String TST_OPERA_TERM_LOAN = "TERM";
	/**
	 * PLMNT is shared with TST_CREC_PLMNT.
	 */
	public static final String TST_OPERA_PLACEMENT_LOAN = "PLMNT";

	public static final String TST_CREC_PLMNT = "PLMNT";

	public static final String TST_OPTN_FX = "FXOP";
	public static final String TST_OPTN_BD = "BDOP";
	public static final String TST_OPTN_EQ = "EQOP";
	public static final String TST_OPTN_IN = "INOP";
	public static final String TST_OPTN_FT = "FTOP";
	public static final String TST_OPTN_IR = "IROP";

	/**
	 * Numeric type ids, unlike the string sub-type codes above.
	 */
	public static final int TIT_MARG_DELIVER = 30;
	public static final int TIT_REV_REPO = 211;
	public static final int TIT_REPO = 217;
	public static final int TIT_FX_SPOT = 235;
	public static final int TIT_FX_FWD = 236;
	public static final int TIT_FX_SWOP = 237;
	public static final int TIT_FX_SWCL = 238;
	public static final int TIT_CASH_LOAN_END = 244;
	public static final int TIT_CASH_DEPOSIT_END = 246;

	/**
	 * CSLN_NORMAL has the same text as TT_CSLN.
	 */
	public static final String CSLN_NORMAL = "CSLN";
	public static final String CSLN_OPRA = "OPRA";
	public static final String CSLN_CREC = "CREC";

	public static final char TI_PRIMARY = 'P';
	public static final char TI_COMPOSITE = 'C';
	public static final char TI_NON_COMPOSITE = 'N';

	public static final String HL_SEC_DEBT = "DB";
	public static final String HL_SEC_RIGHT = "RT";
	public static final String HL_SEC_STOCK = "ST";
	public static final String HL_SEC_WARR = "WA";
	public static final String HL_SEC_FUND = "FD";
	public static final String HL_SEC_FUT = "FU";
	public static final String HL_SEC_OPT = "OP";
	public static final String HL_SEC_MM = "MM";
	public static final String HL_SEC_IW = "IW";

	public static final char SEC_TYPE_1_JAP_FI = 'A';
	public static final char SEC_TYPE_1_NJAP_FI = 'B';
	public static final char SEC_TYPE_1_JAP_EQ = 'C';
	public static final char SEC_TYPE_1_NJAP_EQ = 'D';

	public static final String SEC_TYPE_JP_PASS_THRU = "AALA";
	public static final String SEC_TYPE_JP_CMO = "AALB";
	public static final String SEC_TYPE_JP_OTHER_ASSET_BACKED = "AALC";
	public static final String SEC_TYPE_NJP_PASS_THRU = "BAHA";
	public static final String SEC_TYPE_NJP_CMO = "BAHB";
	public static final String SEC_TYPE_NJP_OTHER_ASSET_BACKED = "BAHC";

	public static final String TRD_SEC_TYPE_FU = "FU";

	public static final char PT_CLEAN = 'C';
	public static final char PT_DIRTY = 'D';

	public static final char QT_UNITS = 'U';
	public static final char QT_NOMINAL = 'N';

	public static final String SS_WSS = "WSS";

	public static final String AR_UNKNOWN = "ZZ";

	/**
	 * BUY and BORROW share 'B', so a single char field cannot tell these two sets apart without
	 * other context.
	 */
	public static final char BUY = 'B';
	public static final char SELL = 'S';

	public static final char BORROW = 'B';
	public static final char LOAN = 'L';
	public static final char DEPOSIT = 'D';

	/**
	 * CALL and PUT are one-letter Strings, while OPERA_CALL below is the char 'C'. A String never
	 * equals a char, so each comparison needs the matching type.
	 */
	public static final String CALL = "C";
	public static final String PUT = "P";

	public static final char FIXED = 'F';

	public static final char CI_NOT = 'N'; //Rollover false

	//Opera deal type
	public static final char OPERA_CALL = 'C';
	public static final char OPERA_FIX = 'F';

	public static final String OPERA_CALL_LOAN = "Call Loan";
	public static final String OPERA_CALL_DEPOSIT = "Call Deposit";
	public static final String OPERA_FIX_LOAN = "Fixed Loan";
	public static final String OPERA_FIX_DEPOSIT = "Fixed Deposit";

	public static final String CREC_NOSTRO = "Nostro Ordinary Account";

	public static final int BE_CSFBJL = 1;
	public static final int BE_CSFBAU = 6;
	public static final int BE_CSAUNZ = 40;
	public static final int BE_CSHKI1 = 44;

	public static final char YES = 'Y';
	public static final char NO = 'N';

	public static final String CCY_USD="USD";
	public static final String TP_NORMAL="NOR";

	/**
	 * File names built from the trade type codes XT, CSLN, OPTN, REPO and FXPM plus '.fmt'.
	 */
	public static final String XT_FORMAT = "XT.fmt";
	public static final String CSLN_FORMAT = "CSLN.fmt";
	public static final String OPTN_FORMAT = "OPTN.fmt";
	public static final String REPO_FORMAT = "REPO.fmt";
	public static final String FXPM_FORMAT = "FXPM.fmt";
	
	public static final String CT_INTERCOMP = "IN";
	public static final String MKT_HKSE = "HKSE";
    public static final String CCASS_CLEAR = "C";
    public static final String NON_CCASS_CLEAR = "NC";    
    public static final char FOP = 'F';
    public static final String POT_STAN = "STAN"; //Primary Order Type    
    public static final String BT_NONE = "NONE";  //Basket Trade
    /**
     * EXCH_LISTED and OTC are the chars '1' and '0', not ints. UNKNOWN shares 'U' with
     * RUN_MODE_UAT.
     */
    public static final char EXCH_LISTED = '1';
    public static final char OTC = '0';
    public static final char UNKNOWN = 'U';
    public static final String UNKNOWN_STR = "UNKNOWN";
    public static final String JP = "JP";
    public static final String CSFBJL = "CSFBJL";
}
