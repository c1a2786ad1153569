/*
 * Plain holder for a request's URL, two names, string parameters and result listener.
 */
package com.framework.net;

import java.util.Map;

public class ParamUtil
{
    public String url;
    public String operateName;
    public String adminName;
    public Map<String, String> params;
    public OnResultListener listener;
}
