// Stand-in for WiEngine's Texture2D (the engine and its renderer are not rebuilt here): no pixels
// are uploaded; a texture only knows its source and its pixel size, read from the image itself.
package com.wiyun.engine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D {

	private String source;
	private int width;
	private int height;

	private Texture2D(String source, int width, int height) {
		this.source = source;
		this.width = width;
		this.height = height;
	}

	/** A texture from an asset, which must exist. */
	public static Texture2D make(String assetPath) {
		try {
			InputStream in = Director.getInstance().getContext().getAssets().open(assetPath);
			try {
				return fromStream(assetPath, in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("missing asset: " + assetPath, e);
		}
	}

	/** A texture from an image file, such as a saved picture. */
	public static Texture2D makeFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return fromStream(path, in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("missing file: " + path, e);
		}
	}

	public static Texture2D make(Bitmap bitmap) {
		return new Texture2D("bitmap", bitmap.getWidth(), bitmap.getHeight());
	}

	/** Reads the size from a PNG's IHDR or a JPEG's frame header. */
	private static Texture2D fromStream(String source, InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
		in.mark(64 * 1024);
		int magic = in.readUnsignedShort();
		if (magic == 0x8950) {
			in.skipBytes(14);
			return new Texture2D(source, in.readInt(), in.readInt());
		}
		if (magic == 0xFFD8) {
			while (true) {
				int marker = in.readUnsignedShort();
				int length = in.readUnsignedShort();
				if (marker >= 0xFFC0 && marker <= 0xFFCF && marker != 0xFFC4 && marker != 0xFFC8
						&& marker != 0xFFCC) {
					in.skipBytes(1);
					int h = in.readUnsignedShort();
					return new Texture2D(source, in.readUnsignedShort(), h);
				}
				in.skipBytes(length - 2);
			}
		}
		in.reset();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, o);
		return new Texture2D(source, o.outWidth, o.outHeight);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return source;
	}
}
