package gc.network.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one BaseResponse: code 200 goes to onSuccess, any other code to onFail, and a
 * network or parse failure to onError. The defaults of onFail and onError only log.
 */
public abstract class DefaultObserver<T extends BaseResponse> implements Observer<T> {

    private static final String TAG = "DefaultObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response.getCode() == 200) {
            onSuccess(response);
        } else {
            onFail(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.d(TAG, "onError: " + e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    public void onFail(T response) {
        LogUtils.d(TAG, "onFail: " + response.getCode() + " " + response.getMsg());
    }
}
