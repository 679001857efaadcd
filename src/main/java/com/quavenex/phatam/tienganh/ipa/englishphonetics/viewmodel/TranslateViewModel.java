/*
 * Sends a translation request through APIService on an I/O thread and publishes the outcome on the
 * main thread. A successful result goes to the translation LiveData as the raw list, and a failure
 * goes to errorResponse as an ErrorResponse built from the exception message. Each request's
 * subscription is added to a CompositeDisposable, and onCleared disposes any that are still
 * pending.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.ErrorResponse;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.network.APIService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TranslateViewModel extends ViewModel {

    private APIService apiService;
    private MutableLiveData<ArrayList> translation = new MutableLiveData<>();
    private MutableLiveData<ErrorResponse> errorResponse = new MutableLiveData<>();
    private CompositeDisposable disposable;

    public TranslateViewModel(APIService apiService) {
        this.apiService = apiService;
        this.disposable = new CompositeDisposable();
    }

    public void fetchTranslation(String sl, String tl, String text) {
        // The strings "gtx" and "t" are always sent as they are, and sl, tl and text are passed
        // through unchanged. subscribeOn affects the upstream subscription wherever it sits in the
        // chain, so the request still runs on Schedulers.io().
        disposable.add(apiService.translate("gtx", sl, tl, "t", text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<ArrayList>() {

                    @Override
                    public void onSuccess(ArrayList value) {
                        // setValue is valid only on the main thread, which the observeOn above
                        // guarantees.
                        translation.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null for some Throwables, so observers can receive
                        // an ErrorResponse with a null message.
                        errorResponse.setValue(new ErrorResponse(e.getMessage()));
                    }
                }));

    }

    public MutableLiveData<ErrorResponse> getError() {
        return errorResponse;
    }

    public MutableLiveData<ArrayList> getTranslation() {
        return translation;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null) {
            // clear() disposes every in-flight request, so no callback writes to the LiveData
            // after the ViewModel is gone.
            disposable.clear();
            disposable = null;
        }
    }
}
