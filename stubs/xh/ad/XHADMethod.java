/*
 * Stand-in for the XH ad module (xh.ad.XHADMethod), a separate SDK that this project does not
 * hold: it gives the media id the game filled into XHBean and writes what it is handed as one
 * line on standard output.
 */
package xh.ad;

import android.content.Context;

import xh.jh.base.bean.XHBean;

public class XHADMethod {
    private static final XHADMethod instance = new XHADMethod();

    public static XHADMethod getInstance() {
        return instance;
    }

    public String getXhMediaId(Context context) {
        return XHBean.mediaId;
    }

    public void onGameAdMaster(Context context, String roleInfo, String adInfo) {
        System.out.println("XHADMethod.onGameAdMaster role=" + roleInfo + " ad=" + adInfo);
    }
}
