/*
 * Lists radio channels in a child list fragment and plays the chosen channel's stream with an
 * ExoPlayer, showing its cover and title. onViewCreated builds the repository and presenter,
 * attaches the list fragment and wires its callbacks, then initView sets up the play/pause button
 * and asks the presenter for channels. A click on a channel goes through loadChannel to
 * initPlayer, which releases any earlier player before building a new one, so at most one player
 * is held at a time. onDestroyView releases the player, and the hosting activity calls onKey to
 * move D-pad focus.
 */
package com.dallerix.tv.views.radio;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dallerix.tv.R;
import com.dallerix.tv.databinding.FragmentRadioBinding;
import com.dallerix.tv.models.ContentType;
import com.dallerix.tv.models.Radio;
import com.dallerix.tv.repositories.RadioRepository;
import com.dallerix.tv.utils.ApiConstants;
import com.dallerix.tv.utils.Utils;
import com.dallerix.tv.views.BaseFragment;
import com.dallerix.tv.views.main.MainActivity;
import com.dallerix.tv.views.radio.list.RadioListFragment;

import java.util.List;

public class RadioFragment extends BaseFragment implements RadioContract.View
{
    private FragmentRadioBinding binding;
    private Context mContext;
    private Activity mActivity;
    private RadioListFragment radioListFragment;
    private RadioContract.Presenter mPresenter;
    private RadioRepository mRepository;
    private ExoPlayer player;

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        mContext = context;
        // The cast needs the host to be an Activity; the later casts to MainActivity also need it
        // to be that class.
        mActivity = (Activity) context;
    }

    public RadioFragment()
    {
    }

    public static RadioFragment newInstance()
    {
        RadioFragment fragment = new RadioFragment();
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
        binding = FragmentRadioBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRepository = new RadioRepository(mContext);
        mPresenter = new RadioPresenter(this, mRepository);

        radioListFragment = RadioListFragment.newInstance();
        // commitNow attaches the list fragment at once, so the listener below and later addList
        // calls reach an attached fragment.
        getChildFragmentManager().beginTransaction().replace(binding.listFragment.getId(), radioListFragment).commitNow();
        // Clicking a channel starts playback; selecting one only reports its index to
        // MainActivity.
        radioListFragment.setOnItemChangeListener(new RadioListFragment.OnItemChangeListener() {
            @Override
            public void onItemClicked(Radio radio) {
                loadChannel(radio);
            }

            @Override
            public void onItemSelected(Radio radio) {
                ((MainActivity) mActivity).setItemIndex(radio.getIndex());
            }
        });

        initView();
    }

    private void initView(){
        binding.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a channel has created a player, the button does nothing; otherwise it
                // flips the player's state and the icon to match.
                if (player != null){
                    if (player.isPlaying()){
                        player.pause();
                        initController(false);
                    } else {
                        player.play();
                        initController(true);
                    }
                }
            }
        });

        initData();
    }

    private void initData(){
        // The loading indicator is shown on the list container, then the presenter is asked for
        // channels; addList below passes each named group on to the list fragment.
        showLoading(binding.listFragment.getId());
        mPresenter.getChannels();
    }

    /**
     * LEFT moves focus from the play button back to the list, or asks MainActivity for item 0 when
     * focus is elsewhere. RIGHT from the list asks MainActivity for item 1, and from anywhere else
     * it focuses the list.
     */
    public void onKey(int keyCode, KeyEvent event, boolean longKeyPress){
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            if (binding.play.hasFocus()){
                binding.listFragment.requestFocus();
            } else {
                ((MainActivity) mActivity).setItemIndex(0);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            if (binding.listFragment.hasFocus()){
                ((MainActivity) mActivity).setItemIndex(1);
            } else {
                binding.listFragment.requestFocus();
            }
        }
    }

    private void loadChannel(Radio radio){
        // The cover is center-cropped and given corners rounded by 20 pixels.
        Glide.with(mContext).load(radio.getIcon()).transform(new CenterCrop(), new RoundedCorners(20)).into(binding.cover);
        binding.title.setText(radio.getTitle());
        initPlayer(radio);
    }

    private void initPlayer(Radio radio){
        // The old stream is stopped and released first, so switching channels never leaves two
        // streams playing.
        if (player != null){
            player.stop();
            player.release();
            player = null;
        }
        // A channel with no formats leaves player null, so the button shows the play icon and its
        // clicks do nothing.
        if (radio.getAvailableFormats().isEmpty()){
            initController(false);
            return;
        }

        // Every HTTP request for the stream carries the app's user agent.
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent(Utils.getUserAgent(mContext));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(factory);
        player = new ExoPlayer.Builder(mContext).setMediaSourceFactory(mediaSourceFactory).build();

        // Only the first available format is used; the URL is built from the current user, the
        // Radio content type and the channel id.
        String url = ApiConstants.generateVideoUrl(mRepository.getCurrentUser(), ContentType.Radio, radio.getId(), radio.getAvailableFormats().get(0));
        MediaItem item = MediaItem.fromUri(Uri.parse(url));
        player.setMediaItem(item);
        player.prepare();
        player.play();
        initController(true);
    }

    /**
     * true shows the pause icon, meaning playback is running; false shows the play icon.
     */
    private void initController(boolean isPlay){
        if (isPlay){
            binding.play.setImageResource(R.drawable.btn_pause_selector);
        } else {
            binding.play.setImageResource(R.drawable.btn_play_selector);
        }
    }

    @Override
    public void setPresenter(RadioContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void addList(String name, List<Radio> list) {
        // radioListFragment is set in onViewCreated, so this must not be called before that.
        radioListFragment.addList(name, list);
    }

    @Override
    public void onDestroyView() {
        // The player is released before the binding is cleared, so no stream keeps playing after
        // the view is gone.
        if (player != null){
            player.stop();
            player.release();
            player = null;
        }

        super.onDestroyView();
        binding = null;
    }
}
