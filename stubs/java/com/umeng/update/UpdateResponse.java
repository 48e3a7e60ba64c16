// Stand-in for the update service's answer: the offered version and its log.
package com.umeng.update;

public class UpdateResponse {

    public String version;
    public String updateLog;
}
