// Stand-in for AndroidX Core NotificationCompat (the real one is an AAR): builds a framework Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

@SuppressWarnings("deprecation")
public final class NotificationCompat {
    public static final int PRIORITY_DEFAULT = Notification.PRIORITY_DEFAULT;
    public static final int PRIORITY_HIGH = Notification.PRIORITY_HIGH;

    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigPictureStyle extends Style {
        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        public BigPictureStyle bigPicture(Bitmap b) {
            ((Notification.BigPictureStyle) style).bigPicture(b);
            return this;
        }

        public BigPictureStyle bigLargeIcon(Bitmap b) {
            ((Notification.BigPictureStyle) style).bigLargeIcon(b);
            return this;
        }
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        public BigTextStyle bigText(CharSequence text) {
            ((Notification.BigTextStyle) style).bigText(text);
            return this;
        }
    }

    public static class Builder {
        private final Notification.Builder b;

        public Builder(Context context, String channelId) {
            // The two-argument framework builder exists only from API 26, whereas
            // NotificationCompat.Builder also runs on older levels and ignores the channel there.
            b = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence t) { b.setContentTitle(t); return this; }
        public Builder setContentText(CharSequence t) { b.setContentText(t); return this; }
        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setLargeIcon(Bitmap icon) { b.setLargeIcon(icon); return this; }
        public Builder setPriority(int p) { b.setPriority(p); return this; }
        public Builder setGroup(String g) { b.setGroup(g); return this; }
        public Builder setAutoCancel(boolean a) { b.setAutoCancel(a); return this; }
        public Builder setContentIntent(PendingIntent pi) { b.setContentIntent(pi); return this; }
        public Builder setFullScreenIntent(PendingIntent pi, boolean high) { b.setFullScreenIntent(pi, high); return this; }
        /**
         * A null style throws NullPointerException here, whereas
         * NotificationCompat.Builder.setStyle accepts null.
         */
        public Builder setStyle(Style s) { b.setStyle(s.style); return this; }

        public Builder addAction(int icon, CharSequence title, PendingIntent pi) {
            b.addAction(icon, title, pi);
            return this;
        }

        public Notification build() {
            return b.build();
        }
    }
}
