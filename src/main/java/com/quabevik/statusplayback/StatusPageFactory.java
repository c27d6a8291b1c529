/*
 * Builds a per-page Controller that binds one Message into a shared page layout and drives its
 * playback. The factory picks the subclass from the message's type. The page then calls bind once,
 * reads duration to schedule its move on, and calls play, pause and stop as its own clock runs.
 * Text and image controllers only show content, so their playback calls do nothing; the video
 * controller passes them on to a VideoView.
 */
package com.quabevik.statusplayback;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabevik.MediaManager;
import com.quabevik.R;
import com.quabevik.media.transfer.MediaTransferManager;
import com.whatsapp.MediaData;
import com.whatsapp.protocol.Message;
import com.whatsapp.protocol.message.MediaMessage;
import com.whatsapp.protocol.message.PlayableMediaMessage;

/** Makes the content part of each status page: a text, an image or a video, as the message holds. */
public class StatusPageFactory {
    public static StatusPageFactory instance;

    /**
     * Both arguments are ignored and the factory holds no state, so every instance builds the same
     * controllers.
     */
    public StatusPageFactory(MediaManager mediaManager, MediaTransferManager transferManager) {
    }

    /** Shows one message in a page's views and plays it for duration() ms. */
    public abstract static class Controller {
        final View root;

        Controller(View root) {
            this.root = root;
        }

        public abstract void bind(Message message);

        /**
         * Milliseconds a page stays up when the content gives no length of its own; text and image
         * pages always use it, and video falls back to it.
         */
        public long duration() {
            return 5000;
        }

        public void play() {
        }

        public void pause() {
        }

        public void stop() {
        }

        /** Whether the title needs a dark band behind it to stay readable over the content. */
        public boolean needsTitleProtection() {
            return true;
        }

        public void onConfigurationChanged() {
        }

        public void onSeekProgress(int seekRequestProgress, int seekRequestAbsProgress) {
        }

        public void onPlaybackActive() {
        }

        void showCaption(Message message) {
            TextView caption = root.findViewById(R.id.caption);
            caption.setText(message.data);
            // TextUtils.isEmpty treats null and "" alike, so a missing caption hides the view and
            // it takes no space.
            caption.setVisibility(TextUtils.isEmpty(message.data) ? View.GONE : View.VISIBLE);
        }
    }

    public Controller createController(View pageView, Message message) {
        // The order of these tests sets precedence: any playable message gets the video
        // controller, any other MediaMessage gets the image controller, and everything else is
        // shown as text.
        if (message instanceof PlayableMediaMessage) {
            return new VideoController(pageView);
        }
        return message instanceof MediaMessage ? new ImageController(pageView) : new TextController(pageView);
    }

    static final class TextController extends Controller {
        TextController(View root) {
            super(root);
        }

        @Override
        public void bind(Message message) {
            TextView text = root.findViewById(R.id.status_text);
            text.setText(message.data);
            text.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean needsTitleProtection() {
            return false;
        }
    }

    static final class ImageController extends Controller {
        ImageController(View root) {
            super(root);
        }

        @Override
        public void bind(Message message) {
            ImageView image = root.findViewById(R.id.status_image);
            MediaData media = ((MediaMessage) message).mediaData;
            // Without a local file the image view is still made visible, but it keeps whatever
            // bitmap it held before.
            if (media.file != null) {
                image.setImageBitmap(BitmapFactory.decodeFile(media.file.getPath()));
            }
            image.setVisibility(View.VISIBLE);
            showCaption(message);
        }
    }

    static final class VideoController extends Controller {
        /**
         * Assigned in bind; play, pause and stop assume bind has already run.
         */
        private VideoView video;
        private long duration;

        VideoController(View root) {
            super(root);
        }

        @Override
        public void bind(Message message) {
            PlayableMediaMessage playable = (PlayableMediaMessage) message;
            video = root.findViewById(R.id.status_video);
            if (playable.mediaData.file != null) {
                video.setVideoPath(playable.mediaData.file.getPath());
            }
            video.setVisibility(View.VISIBLE);
            // getDuration is scaled by 1000 to reach milliseconds, so 12 becomes 12000. Zero or a
            // negative value falls back to the base 5000.
            duration = playable.getDuration() > 0 ? playable.getDuration() * 1000L : super.duration();
            showCaption(message);
        }

        @Override
        public long duration() {
            return duration;
        }

        @Override
        public void play() {
            video.start();
        }

        @Override
        public void pause() {
            video.pause();
        }

        @Override
        public void stop() {
            // Pausing and then rewinding to 0 leaves the video ready to play again from its start
            // the next time the page is shown.
            video.pause();
            video.seekTo(0);
        }
    }
}
