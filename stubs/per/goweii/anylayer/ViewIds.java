// Stand-in for the dialog library's view id names (not served): the ids are in the app's
// res/layout/anylayer_dialog_layer.xml.
package per.goweii.anylayer;

import com.dalvevan.surfproxy.R;

public final class ViewIds {

    public static final int fl_content_wrapper = R.id.fl_content_wrapper;
    public static final int iv_background = R.id.iv_background;

    private ViewIds() {
    }
}
