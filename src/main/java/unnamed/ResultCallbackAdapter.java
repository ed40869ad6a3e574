/*
 * Casts a successful result to AdRequestConfig and hands it to the handler's delegate; failures
 * are ignored, and a result of another type throws ClassCastException.
 */
package unnamed;

public final class ResultCallbackAdapter implements Callback {
    public final ResultHandler handler;

    public ResultCallbackAdapter(ResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public final void onFailure(Throwable th) {

    }

    @Override
    public final void onSuccess(Object s) {


        AdRequestConfig request = (AdRequestConfig) s;

        ResultHandler.getDelegate(handler).accept(request);

    }
}
