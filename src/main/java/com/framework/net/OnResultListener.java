/*
 * Callback that receives a result object together with the action id it answers.
 */
package com.framework.net;

public interface OnResultListener
{
    void onGetResult(Object viewData, int actionId) throws Exception;
}
