/*
 * Applies loader results to the about-me view. A loaded page marks the list loaded with its end
 * marker, swaps in the new items, redraws, and calls refresh(), which in the activity advances the
 * page index. Completion or failure only clears the loading state with end marker 0. onItems swaps
 * and redraws without advancing, so the next request reuses the same page index.
 */
package com.dalvario.dgq.aboutMe.presenter;

import com.dalvario.callback.ListCallback;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.alrario.gai.base.BaseApp;

import java.util.List;

final class AboutMineCallback implements ListCallback {
    final AboutMinePresenter presenter;

    AboutMineCallback(AboutMinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final <T> void onPageLoaded(List<T> result, int endMarker) {
        presenter.friendStore.updateReadStatus(BaseApp.userSession.uid, -300);
        presenter.view.setLoadState(true, endMarker);
        presenter.view.setItems((List<AboutMine>) result);
        presenter.view.reset();
        presenter.view.refresh();
    }

    @Override
    public final <T> void onComplete() {
        presenter.view.setLoadState(false, 0);
    }

    @Override
    public final void onFailed() {
        presenter.view.setLoadState(false, 0);
    }

    @Override
    public final <T> void onItems(List<T> result) {
        presenter.view.setItems((List<AboutMine>) result);
        presenter.view.reset();
    }
}
