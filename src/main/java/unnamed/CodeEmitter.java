/*
 * Writes one method of a JVM class file. The constructor appends the instance to the
 * ClassFileWriter's method chain and interns its name, descriptor and exception classes. Each
 * notify method appends one bytecode instruction to code, adding or reusing constant-pool entries
 * through cw, and writeTo emits the method_info record. For branches, notifyItem writes the offset
 * at once for a placed ScrollParams label or records a placeholder, which notifyRecord patches
 * when it places the label. Max stack and locals come from notifyCount and stay 0 if it is never
 * called.
 */
package unnamed;

final class CodeEmitter implements UiCallback {
	private int accessFlags;
	private final int nameIndex;
	private final int descriptorIndex;
	int exceptionCount;
	int[] exceptionIndexes;

	private int maxStack;
	private int maxLocals;
	ByteVector code = new ByteVector();

	boolean needsResize;
	CodeEmitter nextMethod;
	final ClassFileWriter cw;

	CodeEmitter(ClassFileWriter cw, String nameStr, String desc,
			String[] exceptions) {
		// Links into the writer's singly linked list through firstMethod, lastMethod and
		// nextMethod, keeping methods in creation order.
		if (cw.firstMethod == null) {
			cw.firstMethod = this;
		} else {
			cw.lastMethod.nextMethod = this;
		}
		cw.lastMethod = this;
		this.cw = cw;
		// public access
		this.accessFlags = 1;
		this.nameIndex = cw.addUtf8(nameStr);
		this.descriptorIndex = cw.addUtf8(desc);

		if ((exceptions != null) && (exceptions.length > 0)) {
			this.exceptionCount = exceptions.length;
			this.exceptionIndexes = new int[this.exceptionCount];
			for (int i = 0; i < this.exceptionCount; ++i) {
				this.exceptionIndexes[i] = cw.classIndex(exceptions[i]);
			}
		}
	}

	@Override
	public final void notifyState(int opcode) {
		this.code.putTag(opcode);
	}

	@Override
	public final void notifyProgress(int opcode, int param) {
		this.code.put11(opcode, param);
	}

	@Override
	public final void notifyText(int opcode, String text) {
		HashEntry item = this.cw.addClass(text);
		this.code.putByteShort(opcode, item.index);
	}

	@Override
	public final void notifyDetail(int opcode, String owner,
			String name, String desc) {
		ClassFileWriter cfw = this.cw;
		// Tag 9 is CONSTANT_Fieldref; chainKey is a reusable lookup key, and a new entry is
		// inserted only on a miss, so repeated fields share one index.
		cfw.chainKey.reset(9, owner, name, desc);
		HashEntry entry = cfw.findSymbol(cfw.chainKey);
		if (entry == null) {
			cfw.putReference(9, cfw.classIndex(owner),
					cfw.addNameAndType(name, desc));
			entry = new HashEntry(cfw.symbolCount++, cfw.chainKey);
			cfw.insertSymbol(entry);
		}
		this.code.putByteShort(opcode, entry.index);
	}

	@Override
	public final void notifyItem(int opcode, ScrollParams label) {
		// For a placed label (bit 0x2 of start) the offset is label.end minus the opcode position,
		// and it must fit in a signed 16-bit value.
		if (((label.start & 0x2) != 0)
				&& (label.end - this.code.length < -32768)) {
			throw new UnsupportedOperationException();
		}
		this.code.putTag(opcode);
		int source = this.code.length - 1;
		if ((label.start & 2) == 0) {
			// target not known yet: remember where to patch it later
			int target = this.code.length;
			if (label.values == null) {
				label.values = new int[6];
			}
			if (label.current >= label.values.length) {
				int[] expanded = new int[label.values.length + 6];
				System
						.arraycopy(label.values, 0, expanded, 0, label.values.length);
				label.values = expanded;
			}
			// Each pending use is a pair: the opcode position the offset is measured from, then
			// the position of the two bytes that putShort(-1) fills until notifyRecord patches
			// them.
			label.values[(label.current++)] = source;
			label.values[(label.current++)] = target;
			this.code.putShort(-1);
		} else {
			this.code.putShort(label.end - source);
		}
	}

	@Override
	public final void notifyData(Object value) {
		HashEntry item;
		ClassFileWriter cfw = this.cw;

		if ((value instanceof Integer)) {
			int number = ((Integer) value).intValue();
			{
				HashEntry key = cfw.utf8Key;
				key.kind = 3;
				key.level = number;
				// Masked to stay non-negative: number = -4 gives 3 - 4 = -1, stored as 0x7FFFFFFF.
				key.hash = (0x7FFFFFFF & (key.kind + number));
			}
			item = cfw.findSymbol(cfw.utf8Key);
			if (item == null) {
				cfw.pool.putTag(3).putInt(number);
				item = new HashEntry(cfw.symbolCount++, cfw.utf8Key);
				cfw.insertSymbol(item);
			}
		} else if ((value instanceof String)) {
			String s = (String) value;
			{
				cfw.nameTypeKey.reset(8, s, null, null);
			}
			item = cfw.findSymbol(cfw.nameTypeKey);
			if (item == null) {
				cfw.pool.putByteShort(8, cfw.addUtf8(s));
				item = new HashEntry(cfw.symbolCount++, cfw.nameTypeKey);
				cfw.insertSymbol(item);
			}
		} else if ((value instanceof JavaType)) {
			JavaType type = (JavaType) value;

			// Sort 10 uses the text as is, a null buf means a one-char descriptor kept in the top
			// byte of off, sort 9 appends the text unchanged, and any other sort is wrapped as
			// L...;.
			String descriptor = null;
			if (type.sort == 10) {
				descriptor = new String(type.buf, type.off, type.len);
			} else {
				StringBuffer buf = new StringBuffer();
				if (type.buf == null) {
					buf.append((char) ((type.off & 0xFF000000) >>> 24));
				} else if (type.sort == 9) {
					buf.append(type.buf, type.off, type.len);
				} else {
					buf.append('L');
					buf.append(type.buf, type.off, type.len);
					buf.append(';');
				}
				descriptor = buf.toString();
			}
			item = cfw.addClass(descriptor);
		} else {
			throw new IllegalArgumentException("value " + value);
		}

		int index = item.index;
		// kind holds the pool tag, and tags 5 and 6 need ldc2_w (20); other constants use ldc_w
		// (19) once the index needs two bytes, e.g. 300, else ldc (18).
		if ((item.kind == 5) || (item.kind == 6)) {
			this.code.putByteShort(20, index);
		} else if (index >= 256) {
			this.code.putByteShort(19, index);
		} else {
			this.code.put11(18, index);
		}
	}

	/**
	 * (0x40000 & flags) / 64 is 0x1000, so a set 0x40000 bit also clears 0x1000 in the written
	 * value, along with the 0x60000 bits.
	 */
	final void writeTo(ByteVector out) {
		// internal flag bits are not written to the class file
		out.putShort(~(0x60000 | (this.accessFlags & 0x40000) / 64)
				& this.accessFlags);
		out.putShort(this.nameIndex);
		out.putShort(this.descriptorIndex);
		int count = 0;
		if (this.code.length > 0) {
			++count;
		}
		if (this.exceptionCount > 0) {
			++count;
		}
		out.putShort(count);
		if (this.code.length > 0) {
			// 12 covers max_stack and max_locals (2 each), code_length (4), and the two zero
			// counts written below (2 each).
			int size = 12 + this.code.length;
			out.putShort(this.cw.addUtf8("Code")).putInt(size);
			out.putShort(this.maxStack).putShort(this.maxLocals);
			out.putInt(this.code.length).putByteArray(this.code.data, this.code.length);
			out.putShort(0);
			out.putShort(0);
		}
		if (this.exceptionCount > 0) {
			int size = 2 + this.exceptionCount * 2;
			out.putShort(this.cw.addUtf8("Exceptions")).putInt(size);
			out.putShort(this.exceptionCount);
			for (int i = 0; i < this.exceptionCount; ++i)
				out.putShort(this.exceptionIndexes[i]);
		}
	}

	@Override
	public final void notifyRecord(ScrollParams label) {
		boolean needsResize = this.needsResize;

		int code_length = this.code.length;
		byte[] code = this.code.data;

		label.start |= 2;
		label.end = code_length;

		// patch every pending reference to this position
		for (int i = 0; i < label.current;) {
			int source = label.values[(i++)];
			int target = label.values[(i++)];
			if (source < 0) {
				// source + code_length + 1 gives the four-byte offset, e.g. source -11 at
				// code_length 50 gives 40.
				int offset = source + code_length + 1;
				code[(target++)] = (byte) (offset >>> 24);
				code[(target++)] = (byte) (offset >>> 16);
				code[(target++)] = (byte) (offset >>> 8);
				code[target] = (byte) offset;
			} else {
				int offset = code_length - source;
				if ((offset < -32768) || (offset > 32767)) {
					// offset does not fit in 16 bits: rewrite the opcode
					int opcode = code[(target - 1)] & 0xFF;

					if (opcode <= 168) {
						code[(target - 1)] = (byte) (opcode + 49);
					} else {
						code[(target - 1)] = (byte) (opcode + 20);
					}
					needsResize = true;
				}
				code[(target++)] = (byte) (offset >>> 8);
				code[target] = (byte) offset;
			}
		}
		this.needsResize = needsResize;
	}

	@Override
	public final void notifyError(int localSlot) {
		// Emits iinc (132) adding 1 to the local; slots above 255 need the wide prefix (196) with
		// a two-byte slot and increment.
		if (localSlot > 255) {
			this.code.putTag(196).putByteShort(132, localSlot).putShort(1);
		} else {
			this.code.putTag(132).put11(localSlot, 1);
		}
	}

	@Override
	public final void notifyRange(int opcode, int localSlot) {
		// Slots 0-3 use one-byte forms: 26 + (opcode - 21) * 4 + slot for loads, 59 + (opcode -
		// 54) * 4 + slot for stores, e.g. opcode 21 slot 2 gives 28.
		if ((localSlot < 4) && (opcode != 169)) {
			int shortOpcode;
			if (opcode < 54) {
				shortOpcode = 26 + (opcode - 21 << 2) + localSlot;
			} else
				shortOpcode = 59 + (opcode - 54 << 2) + localSlot;
			this.code.putTag(shortOpcode);
		} else if (localSlot >= 256) {
			this.code.putTag(196).putByteShort(opcode, localSlot);
		} else
			this.code.put11(opcode, localSlot);
	}

	@Override
	public final void notifyInfo(int opcode, String owner,
			String methodName, String desc) {
		// Opcode 185, invokeinterface, uses tag 11 instead of 10 and writes two extra bytes after
		// the index.
		boolean itf = opcode == 185;

		ClassFileWriter cfw = this.cw;
		cfw.chainKey.reset(itf ? 11 : 10, owner, methodName, desc);
		HashEntry item = cfw.findSymbol(cfw.chainKey);
		if (item == null) {
			cfw.putReference(itf ? 11 : 10,
					cfw.classIndex(owner), cfw.addNameAndType(
							methodName, desc));
			item = new HashEntry(cfw.symbolCount++, cfw.chainKey);
			cfw.insertSymbol(item);
		}
		// A level of 0 means the sizes are not cached yet; invokeinterface then writes argSize >> 2 and
		// a zero byte.
		int argSize = item.level;
		if (itf) {
			if (argSize == 0) {
				argSize = JavaType.getArgumentsAndReturnSizes(desc);
				item.level = argSize;
			}
			this.code.putByteShort(185, item.index).put11(argSize >> 2, 0);
		} else
			this.code.putByteShort(opcode, item.index);
	}

	@Override
	public final void notifyCount(int maxStack, int maxLocals) {
		this.maxStack = maxStack;
		this.maxLocals = maxLocals;
	}
}
