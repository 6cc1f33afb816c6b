/*
 * Holds a log id, response text, result code and description, each beside a boolean flag, plus a
 * BitSet.
 */
package com.xiaomi.mico.api.model;

public class QqMiniProgramResponse {

    public BitSet bitSet;
    public String logId;
    public boolean setLogId;
    public String qqResponse;
    public boolean setQqResponse;
    public String resCode;
    public boolean setResCode;
    public String resDesc;
    public boolean setResDesc;

}
