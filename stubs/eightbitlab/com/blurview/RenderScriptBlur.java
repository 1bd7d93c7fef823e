// Plain stand-in for the BlurView library's RenderScriptBlur (not served): a blur algorithm that does nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {
    public RenderScriptBlur(Context context) {
    }
}
