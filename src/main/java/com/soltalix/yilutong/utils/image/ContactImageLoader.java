/*
 * Universal Image Loader downloader that opens contact-provider URIs as contact photo streams and
 * leaves every other content URI to the library's default handling.
 */
package com.soltalix.yilutong.utils.image;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ContactImageLoader extends BaseImageDownloader
{
    private Context context;
    public ContactImageLoader(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected InputStream getStreamFromContent(String imageUri, Object extra)
            throws FileNotFoundException {
        // This is a substring match, so any URI containing the contacts authority takes this
        // branch, and the stream is null when the contact has no photo.
        if (imageUri.contains("com.android.contacts")) {
            return ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), Uri.parse(imageUri));
        } else {
            return super.getStreamFromContent(imageUri, extra);
        }
    }
}
