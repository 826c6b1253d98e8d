/*
 * Ties RxJava streams to a page's lifetime. bindUtilDestroy subscribes upstream on the io
 * scheduler, delivers on the main thread, and completes the stream once onPageDestroy emits into
 * the shared subject.
 */
package com.obdatix.common.commonpage.control

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class LifeycleControl {
    /**
     * BehaviorSubject replays its latest item, so a stream composed after onPageDestroy ends at
     * once.
     */
    val lifeCycleSubject = BehaviorSubject.create<Any>()
    fun <T> bindUtilDestroy(): ObservableTransformer<T, T> {
        return object : ObservableTransformer<T,T>{
            override fun apply(tObservable: Observable<T>): Observable<T> {
                return tObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil(lifeCycleSubject)
            }
        }
    }
    fun onPageDestroy(){
        lifeCycleSubject.onNext(Any())
    }
}
