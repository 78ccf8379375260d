/*
 * Shows a paged news list with pull-to-refresh and load-more, fed by a NewsPresenter through the
 * NewsContract.View callbacks. The initial load and each refresh request NUM items from offset 0,
 * and onLoadData replaces the list. Load-more requests NUM items starting at the current item
 * count, and onLoadMore appends them. Tapping an item opens its URL in WebViewActivity.
 * bindAutoDispose gives the presenter a converter that disposes at this fragment's ON_DESTROY.
 */
package com.renrivik.learntibetan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.activity.WebViewActivity;
import com.renrivik.learntibetan.adapter.NewsAdapter;
import com.renrivik.learntibetan.contract.NewsContract;
import com.renrivik.learntibetan.entity.News;
import com.renrivik.learntibetan.presenter.NewsPresenter;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.List;

public class NewsFragment extends Fragment implements NewsContract.View {
	@BindView(R.id.newsRecyclerView) RecyclerView newsRecyclerView;
	@BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
	/**
	 * Page size for every request. onLoadMore also uses it to detect the last page.
	 */
	private static int NUM = 10;
	private NewsAdapter newsAdapter;
	private NewsPresenter presenter;
	private ZLoadingDialog loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		ButterKnife.bind(this,view);

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				presenter.fetchNews(0, NUM, false);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The offset is the number of items already shown. For example, after two full
				// pages of 10 the request is fetchNews(20, 10, true).
				presenter.fetchNews(newsAdapter.getItemCount(), NUM, true);
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		newsRecyclerView.setLayoutManager(layoutManager);
		newsAdapter = new NewsAdapter(getActivity());
		newsRecyclerView.setAdapter(newsAdapter);
		newsRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The tapped item's title and url are passed as the same extras WebViewActivity
				// receives from the other screens.
				News news = (News) adapter.getItem(position);
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("title", news.getTitle());
				intent.putExtra("url", news.getUrl());
				getActivity().startActivity(intent);
			}
		});

		presenter = new NewsPresenter();
		// The view is attached before the first fetch is issued.
		presenter.attachView(this);
		presenter.fetchNews(0, NUM, false);
		return view;
	}

	@Override
	public <T> AutoDisposeConverter<T> bindAutoDispose() {
		// Subscriptions converted with this are disposed when the fragment itself reaches
		// ON_DESTROY, not when only its view is destroyed.
		return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
	}
	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void onLoadData(List<News> data) {
		newsAdapter.setNewData(data);
		refreshLayout.finishRefresh();
		// A fresh first page turns load-more back on in case an earlier short page turned it off.
		refreshLayout.setEnableLoadMore(true);
	}

	@Override
	public void onLoadMore(List<News> data) {
		newsAdapter.addData(data);
		refreshLayout.finishLoadMore();
		// A page shorter than NUM counts as the end. For example, 7 items disable further
		// load-more, while exactly 10 keep it on, so a final full page is followed by one more
		// request.
		if(data.size() < NUM) {
			refreshLayout.setEnableLoadMore(false);
		} else {
			refreshLayout.setEnableLoadMore(true);
		}
	}

	@Override
	public void onError(String code, String error) {
		// Both indicators are finished because the failed request may have been either a refresh
		// or a load-more.
		Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	@Override
	public void invalidToken() {

	}
}
