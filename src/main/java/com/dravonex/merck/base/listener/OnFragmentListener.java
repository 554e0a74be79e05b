/*
 * Callbacks a host activity implements so that its fragments can ask it, by tag, to open another
 * screen or close one.
 */
package com.dravonex.merck.base.listener;

public interface OnFragmentListener {  
    /**  
     * 通知Activity需要打开新的界面  
     */  
    public void onFragmentOpen(String targetTag);  
    /**  
     * 通知Activity需要关闭此界面  
     */  
    public void onFragmentBack(String fragmentTag);
}
