// Stand-in for the dialog library's layout resource names (not served): the layout is in the
// app's res/layout.
package per.goweii.anylayer;

import com.dalvevan.surfproxy.R;

public final class LayoutIds {

    public static final int anylayer_dialog_layer = R.layout.anylayer_dialog_layer;

    private LayoutIds() {
    }
}
