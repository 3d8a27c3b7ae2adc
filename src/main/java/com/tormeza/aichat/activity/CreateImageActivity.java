/*
 * Reads an image prompt and, when it is not blank, opens ImageResultActivity with an AiImage form
 * carrying the prompt and a fixed size. Nothing is requested from this screen itself; the form is
 * handed on to the next screen.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.callback.NoOpListener;
import app.presenter.SettingsPresenter;
import app.request.BaseController;

import com.app.base.BaseActivity;
import com.app.module.protocol.bean.AiImage;
import com.tormeza.aichat.R;

public class CreateImageActivity extends BaseActivity implements NoOpListener {
    private EditText promptInput;
    private SettingsPresenter presenter;
    @Override
    public void onViewReady() {
        setClickListenerById(R.id.create_button, clickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_image);
        super.initViews(savedInstanceState);
        promptInput = findViewById(R.id.prompt_input);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.create_button) {
                // Trimming means a prompt of only spaces counts as empty and shows the error
                // toast.
                String prompt = promptInput.getText().toString().trim();
                if (TextUtils.isEmpty(prompt)) {
                    showToastRes(R.string.text_error_input_prompt);
                    return;
                }
                AiImage image = new AiImage();
                image.setPrompt(prompt);
                // Every form gets the size string "256x256"; the prompt is the only value the user
                // controls.
                image.setSize("256x256");
                startActivityWithForm(ImageResultActivity.class, image);
            }
        }
    };

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            // Created once; repeated calls return the same SettingsPresenter.
            presenter = new SettingsPresenter(this);
        }
        return presenter;
    }
}
