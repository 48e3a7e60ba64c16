/*
 * Shows one non-cancellable spinner dialog and keeps it in a static field, so any later caller can
 * close it. Each showProgressDlg should be matched by stopProgressDlg before the next show. A
 * second show replaces the only reference, and the earlier dialog can then no longer be dismissed
 * here.
 */
package com.easemob.chatuidemo.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDlgUtil {
    /** 
     * 进度条对话框对象 
     */  
    public static ProgressDialog progressDlg = null;  
    
    /** 
     * 显示进度条对话框 
     * @return 
     */  
    public static ProgressDialog showProgressDlg(String strMessage ,Context ctx)  
    {  
            progressDlg = new ProgressDialog(ctx);  
            progressDlg.setProgressStyle( ProgressDialog.STYLE_SPINNER);  
            progressDlg.setMessage( strMessage );  
            progressDlg.setIndeterminate( false );  
            progressDlg.setCancelable(false); // 对话框不可取消  
            progressDlg.setCanceledOnTouchOutside(false);
            progressDlg.show();  
            return progressDlg;  
    }  
	
    /** 
     * 取消进度条对话框 
     */  
    public static void stopProgressDlg()  
    {  
    	
        // Clears the reference even when the dialog is no longer showing, so a repeated stop does
        // nothing.
        if (progressDlg != null)  
        {  
        	if(progressDlg.isShowing()){
        		if (progressDlg != null)  
                { 
        			progressDlg.dismiss();  
        		} 	
        	}
            progressDlg = null;  
        }  
    } 
}
