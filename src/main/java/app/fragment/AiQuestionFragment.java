/*
 * Home question screen: a text input, a formatted hint, an animated image and a list of categories
 * supplied by HomeCategoryPresenter. Selecting a category detail copies its question into the
 * input. Both buttons first check presenter.hasVipModule and open the login page when it is false;
 * otherwise they open the chat screen. createPresenter builds the presenter lazily, and initViews
 * uses it for the adapter and the first load.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ImageLoaderImpl;
import app.callback.CategoryDetailListener;
import app.presenter.HomeCategoryPresenter;
import app.request.BaseController;
import app.request.TitleFragment;
import ui.adapter.CategoryAdapter;

import com.app.module.protocol.bean.CategoryDetail;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.AiChatActivity;
import com.tormeza.aichat.activity.LoginActivity;

public class AiQuestionFragment extends TitleFragment implements CategoryDetailListener {
    public EditText inputEditText;
    public RecyclerView recyclerView;
    public HomeCategoryPresenter presenter;
    public CategoryAdapter adapter;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same gate applies to both buttons, so without the module neither reaches the
            // chat screen.
            if (!presenter.hasVipModule()) openPage(LoginActivity.class);
            else if (v.getId() == R.id.btnSend) {
                // btnSend opens the chat without passing any text. Only btnVoice forwards what was
                // typed.
                openPage(AiChatActivity.class);
            } else if (v.getId() == R.id.btnVoice) {
                String question = inputEditText.getText().toString();
                // The input is cleared before navigating, so the field is empty when the user
                // comes back.
                inputEditText.setText("");
                openPageWithParam(AiChatActivity.class, question);
            }
        }
    };

    @Override
    public void onCategoryDetail(CategoryDetail categoryDetail) {
        // Only fills the input; nothing is sent until a button is pressed.
        inputEditText.setText(categoryDetail.getQuestion());
    }

    @Override
    public void initData() {
        setOnClickById(R.id.btnVoice, clickListener);
        setOnClickById(R.id.btnSend, clickListener);
    }

    @Override
    public void onCategoriesLoaded(boolean isEmpty) {
        // Rebinds all rows once the categories are loaded, whatever the flag says.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(Bundle state) {
        inflateLayout(R.layout.fragment_aiquestion);
        super.initViews(state);
        inputEditText = findView(R.id.etInput);
        TextView textView = findView(R.id.tvHint);
        // Html.fromHtml renders the markup held in the string resource instead of showing the
        // tags.
        textView.setText(Html.fromHtml(getString(R.string.login_ask_ai)));
        ImageView imageView = findView(R.id.imgHint);
        ImageLoaderImpl.getInstance().loadGif(R.mipmap.icon_home_robot, imageView);
        recyclerView = findView(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CategoryAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // presenter must already exist from createPresenter, since the adapter and this load use
        // it.
        presenter.loadCategories();
    }

    @Override
    public BaseController createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance the views were
        // built with.
        if (presenter == null) presenter = new HomeCategoryPresenter(this);
        return presenter;
    }
}
