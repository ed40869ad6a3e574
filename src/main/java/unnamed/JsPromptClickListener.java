/*
 * Dialog click handler that confirms a JavaScript prompt with the input field's current text,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptClickListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText input;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }

    public JsPromptClickListener(JsPromptResult result, EditText input) {
        this.result = result;
        this.input = input;
    }
}
