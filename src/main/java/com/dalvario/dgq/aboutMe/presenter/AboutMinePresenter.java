/*
 * Drives the about-me list. The presenter reads the page index and current items from its view and
 * hands a listSysGoods request to the inherited ListLoader. An AboutMineCallback then writes the
 * results back, using the package-visible friendStore and view.
 */
package com.dalvario.dgq.aboutMe.presenter;

import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.aboutMe.view.AboutListView;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.enums.ALVActionType;
import com.dalvario.list.ListLoader;
import com.alrario.gai.base.BaseApp;

public final class AboutMinePresenter extends ListLoader<AboutMine> {
    final FriendStore friendStore;
    private final NumberStore store;
    AboutListView view;

    public AboutMinePresenter(AboutListView view) {
        this.view = view;
        this.store = new SqliteNumberStore();
        friendStore = new DataStoreImpl();
        // Runs once per presenter, so each new about-me screen resets the "good" number for the
        // signed-in user; BaseApp.userSession must already be set.
        store.resetNumber("good", BaseApp.userSession.uid);
    }

    public final void loadAboutMine(ALVActionType actionType) {
        // The page requested is whatever view.getPageIndex() returns at call time. The callback
        // advances it after each loaded page.
        load(ApiClient.listSysGoods(view.getPageIndex()), actionType, view.getItems(),
                new AboutMineCallback(this));
    }
}
