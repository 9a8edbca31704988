/*
 * Collects the resources a presenter acquires, Rx subscriptions and Closeable objects, and
 * releases them in onDestroy, which both base fragment classes call from onDestroyView.
 */
package com.ralvevex.app6424.base.fragment;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private List<Closeable> mClosableList = new ArrayList<>();

    protected void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    protected void addCloseable(Closeable repository) {
        mClosableList.add(repository);
    }

    /**
     * Closes the registered closeables first, then unsubscribes the composite, which in RxJava
     * also unsubscribes any subscription added to it later.
     */
    public void onDestroy() {
        closeAllRepositories();
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void closeAllRepositories() {
        try {
            // Closeables are closed in the order they were added, and the list is emptied only
            // after every close returns normally.
            for (Closeable closable : mClosableList) {
                closable.close();
            }
            mClosableList.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
