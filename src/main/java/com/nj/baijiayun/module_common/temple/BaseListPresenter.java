/*
 * Paging presenter: subclasses fetch a page and extract its rows. loadData picks the page number,
 * remembers it on success and reports the end of each load to the view.
 */
package com.nj.baijiayun.module_common.temple;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Pages through a list: loadData(true) loads the first page again, loadData(false) the next one.
 */
public abstract class BaseListPresenter<T> extends BasePresenter<BaseListView> {
    private int page = 1;

    public abstract List extractList(T data);

    public abstract Observable<T> loadCourses2(int pageIndex);

    public void loadData(boolean isRefresh) {
        // Example: after page 3, loadData(false) asks for page 4; if that fails, page stays 3, so
        // a retry asks for 4 again.
        int target = isRefresh ? 1 : page + 1;
        request(loadCourses2(target).map(this::extractList), new Observer<List>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List list) {
                page = target;
                if (view != null) view.dataSuccess(list, isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.loadFinish(isRefresh);
                // Only a failed refresh shows the error view; a failed load-more keeps the rows
                // already shown.
                if (isRefresh) view.showErrorView();
            }

            @Override
            public void onComplete() {
                if (view != null) view.loadFinish(isRefresh);
            }
        });
    }
}
