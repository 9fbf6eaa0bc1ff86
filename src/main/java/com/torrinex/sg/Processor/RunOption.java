/*
 * Holds one option parsed from a name=flag|value|default|description config line; print logs every
 * field at progress level.
 */
package com.torrinex.sg.Processor;

import com.torrinex.sg.Utils.Constants;
import com.torrinex.sg.Utils.FileUtil.LogWriter;

public class RunOption implements Constants {
    public String flag;
    public String name;
    public String desc;
    public String value;
    public String defVal;
    /**
     * False until parseOptions marks a parsed option active; start checks it before using LOGDIR
     * and LOGFILE.
     */
    public boolean isActive = false;

    public void print() {
        LogWriter.logMessage(LOG_PROGRESS, "Option: "+name+" \t"+(isActive?"Active":"Inactive"));
        LogWriter.logMessage(LOG_PROGRESS, "Flag  : "+flag);
        LogWriter.logMessage(LOG_PROGRESS, "Value : "+value);
        LogWriter.logMessage(LOG_PROGRESS, "DefVal: "+defVal);
        LogWriter.logMessage(LOG_PROGRESS, "Desc  : "+desc);
    }

}
