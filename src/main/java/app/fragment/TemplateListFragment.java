/*
 * Shows one page of templates for a numeric type, with pull-to-refresh, load-more, keyword search,
 * deletion and editing, and passes the work to a TemplateListPresenter. newInstance stores the
 * type in the arguments, and onCreate hands it to the presenter before the base fragment starts.
 * initViews binds the adapter and decides whether to load at once, while initData attaches the
 * refresh, load-more and search listeners. The presenter reports back through onLoadFinished,
 * onTemplatesChanged and onFlag, which update the refresh layout, the list and the bottom edit
 * bar.
 */
package app.fragment;

import app.callback.ValueListener;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.TitleFragment;
import app.presenter.TemplateListPresenter;
import app.util.AppLog;
import app.util.AppUtils;
import ui.adapter.TemplateAdapter;

import com.app.module.protocol.bean.Template;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.AiChatActivity;
import com.tormeza.aichat.activity.CreateTemplateActivity;

import app.widget.ConfirmDialog;
import app.callback.DialogCallback;

public class TemplateListFragment extends TitleFragment implements ValueListener {
  /**
   * Also passed to the TemplateAdapter, so the list reads its data and sends row actions through
   * the same instance.
   */
  public TemplateListPresenter presenter;
  public TemplateAdapter adapter;
  public RecyclerView recyclerView;
  public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
  public EditText searchInput;

  public View.OnClickListener clearClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v.getId() == R.id.iv_close) {
        searchInput.setText("");
      }
    }
  };

  public TextWatcher searchWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Clearing the box, by hand or through the close icon, drops the keyword and reloads the full
    // list; typing text does not search until the keyboard action fires.
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (TextUtils.isEmpty(s)) {
        presenter.setKeyword("");
        presenter.refresh();
      }
      if (TextUtils.isEmpty(s)) {
        setViewVisibility(R.id.iv_close, View.INVISIBLE);
      } else {
        setViewVisibility(R.id.iv_close, View.VISIBLE);
      }
    }

    @Override public void afterTextChanged(Editable s) {

    }
  };

  public TextView.OnEditorActionListener editorActionListener =
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // Only the Done and Search keys start a search; returning true consumes the key, and
          // other actions fall through to the default handling.
          if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            String string = searchInput.getText().toString().trim();
            presenter.setKeyword(string);
            presenter.refresh();
            AppLog.info("onSearch findAll");
            AppUtils.hideKeyboard(getContext(), searchInput);
            return true;
          }
          return false;
        }
      };

  /**
   * The refresh layout may be absent, so the null check keeps a late callback from crashing.
   */
  @Override public void onLoadFinished(boolean isLastPage) {
    AppLog.info("刷新完成 isLastPage:" + isLastPage + " type:" + presenter.getType());
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      // Ends the load-more animation at once as successful and marks no more data when isLastPage
      // is true, so further load-more pulls stop.
      refreshLayout.finishLoadMore(0, true, isLastPage);
    }
  }

  @Override public void onClear() {

  }

  /**
   * Deletion waits for the user to confirm; the index is captured as final so the dialog callback
   * can use it later.
   */
  @Override public void onDeleteRequested(final int index) {
    new ConfirmDialog(getActivity(), R.string.delete_book2, new DialogCallback() {
      @Override public void onConfirm(Dialog dialog) {
        presenter.delete(index);
      }
    }).show();
  }
  
  /**
   * The type goes through the arguments bundle, so it is kept when the system recreates the
   * fragment; onCreate reads it back.
   */
  public static TemplateListFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    TemplateListFragment fragment = new TemplateListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onTemplatesChanged(int position) {
    adapter.notifyDataSetChanged();
  }

  @Override public TemplateListPresenter createPresenter() {
    if (presenter == null) {
      presenter = new TemplateListPresenter(this);
    }
    return presenter;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    int type = getArguments().getInt("type");
    // The presenter is created and typed before super.onCreate, so the type is already set when
    // the base lifecycle continues.
    createPresenter().setType(type);
    super.onCreate(savedInstanceState);
  }

  public com.scwang.smart.refresh.layout.listener.OnRefreshListener refreshListener = new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
    @Override public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
      presenter.refresh();
    }
  };
  public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadMoreListener = new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
    @Override public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
      presenter.loadMore();
    }
  };

  @Override public void onOpenTemplate(int position) {
    Template template = presenter.getTemplate(position);
    // State 0 opens the template in chat, states 1 and 2 only show a toast, and any other state is
    // ignored.
    if (template.getState() == 0) {
      openPageWithForm(AiChatActivity.class, template);
    } else if (template.getState() == 1) {
      showToastRes(R.string.cant_select);
    } else if (template.getState() == 2) {
      showToastRes(R.string.disable_selected);
    }
  }

  @Override public void initData() {
    refreshLayout.setOnRefreshListener(refreshListener);
    refreshLayout.setOnLoadMoreListener(loadMoreListener);

    if (searchInput != null) {
      searchInput.addTextChangedListener(searchWatcher);
      searchInput.setOnEditorActionListener(editorActionListener);
    }

    setOnClickById(R.id.iv_close, clearClickListener);
  }

  /**
   * Shows the bottom bar while in edit mode and redraws every row so the rows can reflect the
   * mode.
   */
  @Override public void onFlag(boolean isEdited) {
    setViewShown(R.id.linearLayoutBottom, isEdited);
    adapter.notifyDataSetChanged();
  }

  @Override public void onEditTemplate(int index) {
    openPageWithForm(CreateTemplateActivity.class, presenter.getTemplate(index));
  }

  @Override public void initViews(Bundle savedInstanceState) {
    inflateLayout(R.layout.fragment_template_list);
    super.initViews(savedInstanceState);
    searchInput = findView(R.id.et_search_input);
    refreshLayout = findView(R.id.smartRefreshLayout);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(true);

    recyclerView = findView(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter = new TemplateAdapter(presenter));

    // Type 1 loads at once; types 3 and 2 load only when hasVipModule() is true, and any other
    // type waits for a manual refresh or search.
    if (presenter.getType() == 1) {
      presenter.refresh();
    } else if (presenter.getType() == 3) {
      if (presenter.hasVipModule()){
        presenter.refresh();
      }
    } else if (presenter.getType() == 2) {
      if (presenter.hasVipModule()){
        presenter.refresh();
      }
    }
  }
}
