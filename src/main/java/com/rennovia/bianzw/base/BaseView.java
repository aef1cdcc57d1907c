/*
 * Display callbacks for error, network, loading and empty states that screens implement.
 */
package com.rennovia.bianzw.base;

public interface BaseView {

	void showError(String msg);

	void showException(String msg);

	void showNetError();

	void showLoading(String msg);

	void hideLoading();

	void showL();

	void hideL();

	void showEmpty(String msg);
}
