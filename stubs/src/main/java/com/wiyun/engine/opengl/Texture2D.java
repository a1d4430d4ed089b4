// Stand-in for WiEngine's Texture2D (the engine and its renderer are not rebuilt here): no pixels
// are uploaded; a texture only knows its source and its pixel size, read from the image itself.
package com.wiyun.engine.opengl;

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
			return fromStream(assetPath, Director.getInstance().getContext().getAssets().open(assetPath));
		} catch (IOException e) {
			throw new IllegalArgumentException("missing asset: " + assetPath, e);
		}
	}

	/** A texture from an image file, such as a saved picture. */
	public static Texture2D makeFile(String path) {
		try {
			return fromStream(path, new FileInputStream(path));
		} catch (IOException e) {
			throw new IllegalArgumentException("missing file: " + path, e);
		}
	}

	/** Reads the size from a PNG's IHDR, else from a JPEG's frame header, and closes the stream. */
	private static Texture2D fromStream(String source, InputStream stream) throws IOException {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
			int magic = in.readUnsignedShort();
			if (magic == 0x8950) {
				in.skipBytes(14);
				return new Texture2D(source, in.readInt(), in.readInt());
			}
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
		} finally {
			stream.close();
		}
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
