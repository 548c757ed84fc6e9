/*
 * Decodes a GIF, on its own thread, into a linked list of full-canvas ARGB_4444 bitmaps with
 * per-frame delays. run chooses the source, and readHeader reads the signature, screen size and
 * global color table. readContents then walks the blocks: a graphic control extension sets
 * disposal, transparency and delay for the next image, and NETSCAPE2.0 sets loopCount. Each image
 * goes to readBitmap, which LZW-decodes indices, composites them over the previous canvas and
 * appends a GifFrameNode. status is the shared error flag that every reader sets, and loops stop
 * once it is nonzero. The listener is told about each frame and the end.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * GIF动画
 */
public final class GifDecoder extends Thread
{
	/**
	 * 0 while decoding, 1 on a format or read error, 2 when there is no input, -1 when finished.
	 */
	public int	 status;	 // 解码状态
	public int	 width;		  // 全部图像尺寸
	public int	 height;
	public int	 frameCount;
	public GifFrameNode frames;
	public GifFrameNode firstFrame;
	public int	 playMode;	 // 0: stop on the last frame, else loop

	private boolean hasGlobalColorTable; // 是否有全局颜色表
	private int	 globalColorTableSize;  // 全局颜色表大小
	private int	 loopCount;			// 循环计数
	/**
	 * Color tables are always allocated with 256 entries whatever their declared size, so an
	 * unsigned index byte never falls outside them.
	 */
	private int[]   globalColorTable;
	private int[]   localColorTable;
	/**
	 * The local table when the image descriptor has one, otherwise the global table.
	 */
	private int[]   activeColorTable;
	private int	  bgIndex;			  // 背景颜色索引
	private int	  bgColor;			  // 屏幕的背景色
	/**
	 * bgColor as it stood when the previous frame finished; used to clear that frame's area under
	 * disposal 2.
	 */
	private int	  previousBgColor;
	private int	  pixelAspect;		  // 像素宽高比

	// 单帧信息
	private boolean   hasLocalColorTable;
	private boolean   interlace;
	private int	   localColorTableSize; // 本地颜色表大小
	private int	   frameX;
	private int	   frameY;			  // 单帧坐标、尺寸
	private int	   frameWidth;
	private int	   frameHeight;
	private boolean   hasTransparency;	 // 是否有透明色
	private int	   transparentIndex;	// 透明色索引
	private int	   frameDelay;		  // 延时（毫秒）
	private int	   disposalMethod;	  // 图形处理方式

	private InputStream input;
	private int		 blockSize;		// 数据块大小
	/**
	 * 256 bytes is enough for any sub-block, since a sub-block length is one byte (at most 255).
	 */
	private byte[]	  blockBuffer = new byte[256];	  // 数据分块
	private byte[]	  pendingData;
	private FrameListener listener;	  // 事件通知
	private Bitmap	  currentBitmap;	// 当前帧

	@Override
    public final void run()
	{
		// A stream takes precedence over pendingData. With neither set, run returns without
		// notifying the listener.
		if (input != null)
			readHeader();
		else if (pendingData != null)
		{
			input = new ByteArrayInputStream(pendingData);
			pendingData = null;
			readHeader();
		}
	}
				
	// 读取GIF头部及内容
	private int readHeader()
	{
		status = 0;
		frameCount = 0;
		frames = null;
		globalColorTable = null;
		localColorTable = null;
		if (input != null)
		{
			String id = "";
			for (int i = 0; i < 6; i++)
				id += (char)readByte();
			if (!id.startsWith("GIF"))
				status = 1;
			else
			{
				width = readShort();
				height = readShort();
				// A negative size comes from reading at end of stream: -1 | (-1 << 8) is -1. The
				// product is computed in long to catch int overflow.
				if (width < 0 || height < 0
						|| (long)width * height > Integer.MAX_VALUE)
					status = 1;
				int i = readByte();
				hasGlobalColorTable = (i & 0x80) != 0;
				// The low three bits n give 2 << n entries: 0 gives 2, 7 gives 256.
				globalColorTableSize = 2 << (i & 0x7);
				bgIndex = readByte();
				pixelAspect = readByte();
				if (hasGlobalColorTable && !isError())
				{
					globalColorTable = readColorTable(globalColorTableSize);
					if (globalColorTable != null && bgIndex >= 0
							&& bgIndex < globalColorTable.length)
						bgColor = globalColorTable[bgIndex];
				}
			}
			// After a header failure status stays 1 and the listener is not called.
			if (!isError())
			{
				readContents();
				if (frameCount < 0)
				{
					status = 1;
					notifyListener(false, -1);
				}
				else
				{
					// The final notification uses frame number -1.
					status = -1;
					notifyListener(true, -1);
				}
			}
			try
			{				
				// The stream is closed whenever one was opened, whatever the outcome.
				input.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			status = 2;
			notifyListener(false, -1);
		}
		return status;
	}

	private void notifyListener(boolean success, int frame)
	{
		if (listener != null)
			listener.onFrameDecoded(success, frame);
	}

	private boolean isError()
	{
		return status != 0;
	}

	// 颜色块
	private int[] readColorTable(int size)
	{
		// Three bytes (R, G, B) per entry.
		int nbytes = 3 * size;
		int n = nbytes;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		try
		{
			// A single read must return every byte. A shorter count, or -1 at end of stream, sets
			// status 1 and returns null.
			n = input.read(c);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			n = 0;
		}
		if (n < nbytes)
			status = 1;
		else
		{
			tab = new int[256];
			for (int i = 0, j = 0; i < size;)
			{
				int r = c[j++] & 0xFF;
				int g = c[j++] & 0xFF;
				int b = c[j++] & 0xFF;
				// Full alpha; bytes 0x12, 0x34, 0x56 give 0xFF123456.
				tab[i++] = 0xFF000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	// 读取数据
	private int readByte()
	{
		int curByte = 0;
		try
		{
			// Returns -1 at end of stream without touching status; only a thrown exception sets
			// status 1.
			curByte = input.read();
		}
		catch (Exception e)
		{
			status = 1;
		}
		return curByte;
	}

	private int readBlock()
	{
		// A length of 0 is a block terminator and returns 0. A -1 at end of stream also returns 0
		// without error, and it stops skipBlocks because blockSize is not positive.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0)
		{
			try
			{
				// read may return fewer bytes than asked, so reading loops until the block is full
				// or the stream ends.
				while (n < blockSize)
				{
					int count = input.read(blockBuffer, n, blockSize - n);
					if (count == -1) break;
					n += count;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (n < blockSize)
				status = 1;
		}
		return n;
	}

	// 读取GIF内容数据
	private void readContents()
	{
		boolean done = false;
		while (!done && !isError())
		{
			int code = readByte();
			// 0x2C starts an image, 0x21 an extension and 0x3B the trailer. Zero bytes are
			// tolerated, and any other value, including -1 at end of stream, sets status 1 and
			// ends the loop.
			switch (code)
			{
				case 0x2C:
					readBitmap();
					break;

				case 0x21:
					switch (readByte())
					{
						case 0xf9:  // 图形控制扩展块
							readByte(); // 块大小
							int i = readByte();
							// Disposal is bits 2–4 of the flags, with 0 treated as 1. For example,
							// flags 0x09 give disposal 2 with transparency on.
							disposalMethod = (i & 0x1c) >> 2;
							if (disposalMethod == 0)
								disposalMethod = 1;
							hasTransparency = (i & 0x1) != 0;
							// The delay is stored in hundredths of a second: 5 becomes 50 ms.
							frameDelay = readShort() * 10;
							transparentIndex = readByte();
							readByte(); // 块结束
							break;

						case 0xff:  // 应用程序扩展块
							readBlock();
							String app = "";
							// The identifier is the first 11 bytes of the extension's first
							// sub-block.
							for (int j = 0; j < 11; j++)
								app += (char)blockBuffer[j];
							if (app.equals("NETSCAPE2.0"))
								readLoopCount();
							else
								skipBlocks();
							break;

						default:
							skipBlocks();
							break;
					}
					break;

				case 0x3B: // EOF
					done = true;
					break;

				case 0x00: // 空
					break;

				default:
					status = 1;
			}
		}
	}

	private void readLoopCount()
	{
		do
		{
			readBlock();
			// Sub-block id 1 carries a little-endian count in bytes 1–2, so bytes 1, 0x05, 0x00
			// give 5. Reading continues until the terminator.
			if (blockBuffer[0] == 1)
				loopCount = ((blockBuffer[2] & 0xFF) << 8)
						| (blockBuffer[1] & 0xFF);
		} while (blockSize > 0 && !isError());
	}

	private int readShort()
	{
		// WARNING: GIF字节序为Intel字节序
		return readByte() | (readByte() << 8);
	}

	private void skipBlocks()
	{
		do
			readBlock();
		while (blockSize > 0 && !isError());
	}

	// 读取当前帧
	private byte[] pixels;
	/**
	 * 4096 entries cover every 12-bit LZW code; pixelStack has one extra slot for the longest
	 * chain plus its first pixel.
	 */
	private short[] prefixTable;
	private byte[] suffixTable;
	private byte[] pixelStack;

	// 生成当前帧
	private Bitmap lastBitmap;
	/**
	 * Geometry and disposal of the previous frame, used to composite the next one.
	 */
	private int lastX;
	private int lastY;
	private int lastWidth;
	private int lastHeight;
	private int lastDisposal;

	private void readBitmap()
	{
		frameX = readShort();
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		// An error here does not return at once; the color table is still read, and the check
		// below then returns.
		if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
				|| width <= 0 || height <= 0
				|| (long)frameWidth * frameHeight > Integer.MAX_VALUE)
			status = 1;
		int i = readByte();
		hasLocalColorTable = (i & 0x80) != 0;
		interlace = (i & 0x40) != 0;
		localColorTableSize = 2 << (i & 0x7);
		if (hasLocalColorTable)
		{
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		}
		else
		{
			activeColorTable = globalColorTable;
			// Without a local table, the background becomes transparent when its index equals the
			// transparent index.
			if (bgIndex == transparentIndex)
				bgColor = 0;
		}
		if (activeColorTable == null)
			status = 1;
		if (isError())
			return;
		// The transparent entry is zeroed while this frame is drawn, so its pixels skip the copy
		// and leave the canvas beneath visible. The original value is put back afterwards.
		boolean transparent = hasTransparency && transparentIndex >= 0
				&& transparentIndex < activeColorTable.length;
		int savePixel = 0;
		if (transparent)
		{
			savePixel = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0;
		}
		// 像素数量
		int npix = frameWidth * frameHeight;
		// These buffers are reused across frames and grown only when a larger frame arrives.
		if (pixels == null || pixels.length < npix)
			pixels = new byte[npix];
		if (prefixTable == null)
			prefixTable = new short[4096];
		if (suffixTable == null)
			suffixTable = new byte[4096];
		if (pixelStack == null)
			pixelStack = new byte[4097];
		// The LZW minimum code size; values above 11 are rejected. With 8, clear is 256, end is
		// 257, the first free code is 258 and codes start at 9 bits (mask 0x1FF).
		int data_size = readByte();
		if (data_size < 0 || data_size > 11)
		{
			status = 1;
			if (transparent)
				activeColorTable[transparentIndex] = savePixel;
			return;
		}
		int clear = 1 << data_size;
		int end_of_information = clear + 1;
		int first_available = clear + 2;
		int old_code = -1;
		int next_available = first_available;
		int n_bits = data_size + 1;
		int bit_mask = (1 << n_bits) - 1;
		// Root codes decode to themselves.
		for (i = 0; i < clear; i++)
		{
			prefixTable[i] = 0;
			suffixTable[i] = (byte) i;
		}
		int datum = 0;
		int bits = 0;
		int count = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		int bi = 0;
		int pixelIndex = 0;
		while (pixelIndex < npix)
		{
			// top == 0 means the stack is empty and a new code is needed. Bits accumulate
			// least-significant-first, one byte per pass, refilling from the next sub-block.
			if (top == 0)
			{
				if (bits < n_bits)
				{
					if (count == 0)
					{
						count = readBlock();
						// When data runs out decoding stops, and the remaining pixels are set to
						// index 0 below.
						if (count <= 0)
							break;
						bi = 0;
					}
					datum += (blockBuffer[bi] & 0xFF) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				int code = datum & bit_mask;
				datum >>= n_bits;
				bits -= n_bits;
				// A code beyond the next free slot, or end-of-information, ends the image data.
				if (code > next_available || code == end_of_information)
					break;
				// A clear code restores the starting width and empties the added dictionary
				// entries.
				if (code == clear)
				{
					n_bits = data_size + 1;
					bit_mask = (1 << n_bits) - 1;
					next_available = clear + 2;
					old_code = -1;
					continue;
				}
				// The first code after a clear is a root and is emitted directly.
				if (old_code == -1)
				{
					pixelStack[top++] = suffixTable[code];
					old_code = code;
					first = code;
					continue;
				}
				int in_code = code;
				// A code not yet in the table decodes as the previous string plus that string's
				// first pixel.
				if (code == next_available)
				{
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				// Walking the prefix chain pushes suffixes last-to-first; popping then yields them
				// in order.
				while (code > clear)
				{
					pixelStack[top++] = suffixTable[code];
					code = prefixTable[code];
				}
				first = suffixTable[code] & 0xFF;
				// At 4096 entries the table is full and decoding of this image stops.
				if (next_available >= 4096)
					break;
				pixelStack[top++] = (byte) first;
				prefixTable[next_available] = (short) old_code;
				suffixTable[next_available] = (byte) first;
				next_available++;
				// When next_available reaches a power of two, the width grows by one bit. For
				// example, at 512 with mask 0x1FF, 512 & 0x1FF is 0, so it moves to 10 bits and
				// mask 0x3FF.
				if ((next_available & bit_mask) == 0
						&& next_available < 4096)
				{
					n_bits++;
					bit_mask += next_available;
				}
				old_code = in_code;
			}
			// Each outer iteration outputs one pixel from the stack.
			top--;
			pixels[pi++] = pixelStack[top];
			pixelIndex++;
		}
		for (i = pixelIndex; i < npix; i++)
			pixels[i] = (byte) 0;
		// Consumes any sub-blocks left up to the terminator.
		skipBlocks();
		if (isError())
			return;
		frameCount++;
		currentBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		// The canvas covers the whole logical screen and starts as all-zero, transparent pixels.
		int[] dest = new int[width * height];
		// Previous disposal 1 keeps its canvas, 2 clears its rectangle and 3 goes back to the
		// frame before it. 0, as after the first frame, starts empty.
		if (lastDisposal > 0)
		{
			if (lastDisposal == 3)
			{
				// frameCount already counts this frame. For the third frame n is 1 and getFrame(0)
				// is the first frame; for the second frame n is 0 and the canvas stays empty.
				int n = frameCount - 2;
				if (n > 0)
					lastBitmap = getFrame(n - 1);
				else
					lastBitmap = null;
			}
			if (lastBitmap != null && width > 0 && height > 0)
			{
				lastBitmap.getPixels(dest, 0, width, 0, 0, width, height);
				if (lastDisposal == 2)
				{
					int c = 0;
					// The cleared area is transparent when the current frame has transparency,
					// otherwise the saved background.
					if (!hasTransparency)
						c = previousBgColor;
					for (int y = 0; y < lastHeight; y++)
					{
						int row = lastY + y;
						if (row >= height)
							break;
						int off0 = row * width + lastX;
						// Clips the cleared rectangle to the canvas width; rows stop at the canvas
						// height.
						int off1 = off0 + Math.min(lastWidth, width - lastX);
						for (int off2 = off0; off2 < off1; off2++)
							dest[off2] = c;
					}
				}
			}
		}
		int ypos = 0;
		int step = 8;
		int pass = 1; // 隔行扫描图象
		// iline is the source row and y the destination row. With interlacing, an 8-row frame
		// fills rows 0, 4, 2, 6, 1, 3, 5, 7.
		for (int iline = 0; iline < frameHeight; iline++)
		{
			int y;
			if (interlace)
			{
				if (ypos >= frameHeight)
				{
					pass++;
					switch (pass)
					{
						case 2:
							ypos = 4;
							break;
						case 3:
							ypos = 2;
							step = 4;
							break;
						case 4:
							ypos = 1;
							step = 2;
							break;
					}
				}
				y = ypos;
				ypos += step;
			}
			else
				y = iline;
			y += frameY;
			if (y < height)
			{
				int k = y * width;
				int dx = k + frameX;
				int dlim = dx + frameWidth;
				// Clips the frame's row at the right edge of the canvas.
				if (k + width < dlim)
					dlim = k + width;
				int sx = iline * frameWidth;
				while (dx < dlim)
				{
					int index = pixels[sx++] & 0xFF;
					int c = activeColorTable[index];
					// Zero, the transparent entry, leaves the existing canvas pixel.
					if (c != 0)
						dest[dx] = c;
					dx++;
				}
			}
		} 
		currentBitmap = Bitmap.createBitmap(dest, width, height,
				Bitmap.Config.ARGB_4444);
		// Each append walks from the head to the tail.
		if (frames == null)
		{
			frames = new GifFrameNode(currentBitmap, frameDelay);
			firstFrame = frames;
		}
		else
		{
			GifFrameNode p = frames;
			while (p.next != null)
				p = p.next;
			p.next = new GifFrameNode(currentBitmap, frameDelay);
		}
		if (transparent)
			activeColorTable[transparentIndex] = savePixel;
		// Saves this frame's state for the next frame. The extension values are then reset so an
		// image without its own control extension gets no disposal, no transparency and no delay.
		lastDisposal = disposalMethod;
		lastX = frameX;
		lastY = frameY;
		lastWidth = frameWidth;
		lastHeight = frameHeight;
		lastBitmap = currentBitmap;
		previousBgColor = bgColor;
		disposalMethod = 0;
		hasTransparency = false;
		frameDelay = 0;
		localColorTable = null;
		// Frames are reported with 1-based numbers.
		notifyListener(true, frameCount);
	}

	// 按序号取帧
	public final Bitmap getFrame(int index)
	{
		// Walks from the head with a 0-based index and returns null for an index past the end or a
		// negative one.
		GifFrameNode p = frames;
		int i = 0;
		while (p != null && i != index)
		{
			p = p.next;
			i++;
		}
		return p!= null ? p.bitmap : null;
	}
}
