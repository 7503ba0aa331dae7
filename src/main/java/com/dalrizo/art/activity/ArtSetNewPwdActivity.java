/*
 * Takes a new password twice and sends it, with the code received from the previous screen, as a
 * PATCH to the user's record. initData reads the code from the "sms" extra. onClick checks the two
 * fields and calls findPassword. Its callback opens ArtLandingActivity and closes this screen once
 * the request succeeds.
 */
package com.dalrizo.art.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.util.RemoteService;

/**
 * 设置新密码
 */
public class ArtSetNewPwdActivity extends AppBaseActivity implements View.OnClickListener{
    private Button set_new_pwd_edit_button;
    private ImageView set_new_pwd_close;
    //输入密码
    private EditText set_new_pwd_edit;
    //再次输入密码
    private EditText set_new_pwd_edit_again;
    private String sms;
    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_yiku_art_new_pwd);
    }

    @Override
    protected void initViews() {
        super.initViews();
        set_new_pwd_edit_button = (Button) findViewById(R.id.set_new_pwd_edit_button);
        set_new_pwd_close = (ImageView) findViewById(R.id.set_new_pwd_close);
        set_new_pwd_edit = (EditText) findViewById(R.id.set_new_pwd_edit);
        set_new_pwd_edit_again = (EditText) findViewById(R.id.set_new_pwd_edit_again);

    }

    @Override
    protected void addListener() {
        super.addListener();
        set_new_pwd_edit_button.setOnClickListener(this);
        set_new_pwd_close.setOnClickListener(this);
        // The two text fields are also routed to onClick, where no case matches them, so taps on
        // them do nothing extra.
        set_new_pwd_edit.setOnClickListener(this);
        set_new_pwd_edit_again.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
         // This is null if the starting intent has no "sms" extra; it is sent unchanged as
         // verifycode.
         sms = getIntent().getStringExtra("sms");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_new_pwd_close:
                finish();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
                break;
            case R.id.set_new_pwd_edit_button:
                String newPwd = set_new_pwd_edit.getText().toString();
                String newPwdAgain = set_new_pwd_edit_again.getText().toString();
                // Checks run in order and stop at the first failure: empty first field, empty
                // second field, then mismatch. For example, "abc" and "abd" show the mismatch
                // toast. Duration 0 is Toast.LENGTH_SHORT.
                if (TextUtils.isEmpty(newPwd)){
                    Toast.makeText(this,"请输入密码",0).show();
                }else if (TextUtils.isEmpty(newPwdAgain)){
                    Toast.makeText(this,"请再次输入密码",0).show();
                }else if (!newPwd.equals(newPwdAgain)){
                    Toast.makeText(this,"两次密码输入不一致,请重新输入",0).show();
                }else{
                    // Both strings are equal here, so sending newPwdAgain is the same as sending
                    // newPwd; the user id comes from getSavedUserId.
                    findPassword(getSavedUserId(),sms,newPwdAgain);
                }
                break;

        }
    }

    private void findPassword(String id ,String verifycode,String password){
        callback = new AbstractRequestCallback() {
            @Override
            public void onSuccess(String content) {
                openActivity(ArtLandingActivity.class);
                finish();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
            }
        };
        // params is a base-class field; these two entries are added to it just before the request.
        params.add(new RequestParameter("verifycode", verifycode));
        params.add(new RequestParameter("password", password));
        // Sends a PATCH to /v1/users/{id}; only onSuccess is overridden above, so the screen
        // changes only on a successful response.
        RemoteService.getInstance().invoke("patch", "", this, "/v1/users/"+id,params, callback);

    }
}
