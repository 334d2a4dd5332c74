/*
 * Registration form screen. onCreateView creates the repository and presenter, then wires the
 * buttons. Register checks the config's permission and that no field is empty, disables the form
 * and hands the fields to the presenter. The presenter answers through setStatus, error and
 * result: error re-enables the form, and result passes the credentials to AuthActivity page 1.
 * Back goes to page 0.
 */
package com.dallerix.tv.views.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dallerix.tv.R;
import com.dallerix.tv.databinding.FragmentRegisterBinding;
import com.dallerix.tv.models.User;
import com.dallerix.tv.repositories.AuthRepository;
import com.dallerix.tv.views.BaseFragment;
import com.dallerix.tv.views.auth.AuthActivity;

public class RegisterFragment extends BaseFragment implements RegisterContract.View
{
    private FragmentRegisterBinding binding;
    private Context mContext;
    private Activity mActivity;
    private RegisterContract.Presenter mPresenter;
    private AuthRepository mRepository;

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    public RegisterFragment()
    {
    }

    public static RegisterFragment newInstance()
    {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        binding = FragmentRegisterBinding.inflate(inflater, container, false);

        // The presenter is built before the view is returned; RegisterPresenter's constructor
        // calls setPresenter, so mPresenter ends up holding the same object twice over.
        mRepository = new AuthRepository(mContext);
        mPresenter = new RegisterPresenter(this, mRepository);

        initView();

        return binding.getRoot();
    }

    private void initView(){
        binding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any error from an earlier attempt is hidden at the start of each new attempt.
                binding.error.setVisibility(View.GONE);

                String name = binding.name.getText().toString();
                String email = binding.email.getText().toString();
                String username = binding.username.getText().toString();
                String password = binding.password.getText().toString();

                // When the config forbids registering, the generic unknown error is shown and the
                // form stays enabled.
                if (!mRepository.getConfig().getPermissions().allowRegister()){
                    error(R.string.unknown_error);
                    return;
                }

                // If any field is empty, the click silently does nothing and shows no message.
                if (username.isEmpty() || password.isEmpty() || name.isEmpty() || email.isEmpty()){
                    return;
                }
                // The form stays disabled until error() enables it again; result() never
                // re-enables it.
                formStatus(false);
                mPresenter.register(name, email, username, password);
            }
        });

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity) mActivity).setPage(0);
            }
        });
    }

    @Override
    public void result(User user) {
        Bundle bundle = new Bundle();
        // The username and password returned by the server are handed to AuthActivity page 1.
        bundle.putString("username", user.getUsername());
        bundle.putString("password", user.getPassword());
        ((AuthActivity) mActivity).setPage(1, bundle);
    }

    @Override
    public void error(String error) {
        // Callbacks may arrive after onDestroyView has cleared the binding; the guard makes them
        // no-ops then.
        if (binding == null) return;
        binding.loading.setVisibility(View.GONE);
        binding.error.setVisibility(View.VISIBLE);
        formStatus(true);
        binding.error.setText(error);
    }

    @Override
    public void error(int resource) {
        if (binding == null) return;
        error(getString(resource));
    }

    @Override
    public void setStatus(int resource) {
        // Unlike error, this has no binding check.
        binding.loading.setVisibility(View.VISIBLE);
        binding.status.setText(getString(resource));
    }

    /**
     * All six controls, the back button included, switch together, so the user cannot edit or
     * leave while a request is running.
     */
    private void formStatus(boolean enabled){
        if (enabled){
            binding.name.setEnabled(true);
            binding.email.setEnabled(true);
            binding.username.setEnabled(true);
            binding.password.setEnabled(true);
            binding.back.setEnabled(true);
            binding.register.setEnabled(true);
        } else {
            binding.name.setEnabled(false);
            binding.email.setEnabled(false);
            binding.username.setEnabled(false);
            binding.password.setEnabled(false);
            binding.back.setEnabled(false);
            binding.register.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void log(String id, Bundle data) {
        ((AuthActivity) mActivity).log(id, data);
    }
}
