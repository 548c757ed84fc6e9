package unnamed;

/**
 * java class文件生成类
 */
final public class ClassFileWriter {
    /**
     * Built once from the string literal by subtracting 'A' from each of 220 characters, so each
     * entry is a small value starting at 0.
     */
    static final byte[] classTypeTable;

    static {
        byte[] table = new byte[220];
        for (int i = 0; i < 220; i++) {
            table[i] = (byte) ("AAAAAAAAAAAAAAAABCKLLDDDDDEEEEEEEEEEEEEEEEEEEEAAAAAAAADDDDDEEEEEEEEEEEEEEEEEEEEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAMAAAAAAAAAAAAAAAAAAAAIIIIIIIIIIIIIIIIDNOAAAAAAGGGGGGGHHFBFAAFFAAQPIIJJIIIIIIIIIIIIIIIIII"
                    .charAt(i) - 65);
        }
        classTypeTable = table;
    }

    /**
     * Minimal class file builder: a deduplicated constant pool, fields and methods, with no
     * attributes other than Code and Exceptions.
     */
    public ClassFileWriter() {
        this((byte) 0);
    }

    private ClassFileWriter(byte flag) {
    }

    /**
     *
     * 访问标志：表示该类和class文件
     */
    private int accessFlags;
    /**
     *
     * 当前类的索引（指向常量池中类的项指向的常量索引）
     */
    private int classNameIndex;
    /**
     *
     * 父类的索引（本类的父类（指向常量池中类的项指向的常量索引））
     */
    private int superClassIndex;
    /**
     *
     * 本类实现接口数量
     */
    private int interfaceCount;
    /**
     *
     * 本类实现接口的常量池索引
     */
    private int[] interfaceIndices;
    /**
     *
     * Class文件版本
     */
    int version;
    /**
     *
     * 类全名
     */
    String className;
    /**
     *
     * 常量池中常量的个数
     */
    int symbolCount = 1;
    /**
     * Raw constant pool bytes in write order; symbolCount starts at 1 because constant pool
     * indices begin at 1.
     */
    final ByteVector pool = new ByteVector();
    /**
     * Chained hash table over pool entries used for deduplication; it grows to 2n+1 buckets once
     * symbolCount passes 75% of the bucket count.
     */
    HashEntry[] symbolBuckets = new HashEntry[256];
    int rehashThreshold = (int) (0.75 * symbolBuckets.length);
    /**
     * Reusable lookup keys; each is reset before every lookup and copied into a new HashEntry when
     * inserted.
     */
    final HashEntry utf8Key = new HashEntry();
    final HashEntry nameTypeKey = new HashEntry();
    final HashEntry chainKey = new HashEntry();

    ListNode firstField;
    ListNode lastField;

    CodeEmitter firstMethod;
    CodeEmitter lastMethod;

    /**
     *
     * Adds a UTF8 string to the constant pool of the class being build.
     * Does nothing if the constant pool already contains a similar item.
     *
     * 将一个字符串加入常量池（如果存在类似的将不添加）
     *
     * @param value
     *            the String value.
     * @return index of the entry into symbols table.
     */
    public final int addUtf8(String value) {
        utf8Key.reset(1, value, null, null);
        HashEntry result = findSymbol(utf8Key);
        if (result == null) {
            ByteVector vector = pool.putTag(1);
            int len = value.length();
            int pos = vector.length;
            // The length written below is the char count, which equals the byte count only because
            // every character must be in 1..127.
            if (pos + 2 + len > vector.data.length) {
                vector.ensureCapacity(2 + len);
            }
            byte[] data = vector.data;
            data[pos++] = (byte) (len >>> 8);
            data[pos++] = (byte) len;
            for (int i = 0; i < len; i++) {
                char c = value.charAt(i);
                // NUL and non-ASCII characters would need modified UTF-8 encoding, so they are
                // rejected. A rejected string leaves its tag byte and partial bytes in the pool.
                if (c > 0 && c <= 127) {
                    data[pos++] = (byte) c;
                } else {
                    throw new UnsupportedOperationException();
                }
            }
            vector.length = pos;

            result = new HashEntry(symbolCount++, utf8Key);
            insertSymbol(result);
        }
        return result.index;
    }

    /**
     *
     * Adds a name + UTF8 type pair to the constant pool of the class being
     * build. Does nothing if the constant pool already contains a similar item.
     *
     * 将一个字符串对的name /type. 加入常量池
     *
     * @param name
     *            name string.
     * @param type
     *            type string.
     * @return index of the contsanst pool entry.
     */
    public final int addNameAndType(String name, String type) {
        nameTypeKey.reset(12, name, type, null);
        HashEntry result = findSymbol(nameTypeKey);
        if (result == null) {
            // Both UTF-8 entries are added before the tag 12 record is written; nameTypeKey is not
            // used again before it is copied into the new entry.
            putReference(12, addUtf8(name),
                    addUtf8(type));
            result = new HashEntry(symbolCount++, nameTypeKey);
            insertSymbol(result);
        }
        return result.index;
    }

    /**
     *
     * Adds a class to the constant pool of the class being build. Does nothing
     * if the constant pool already contains a similar item.
     *
     * 将一个类加入常量池
     *
     * @param value
     *            the internal name of the class.
     * @return the index of the constant pool item.
     */
    public final int classIndex(String value) {
        return addClass(value).index;
    }

    /**
     *
     * @param access 访问标示
     * @param name 字段名
     * @param desc 字段描述信息
     * @return 字段写入器
     */
    public final ListNode newField(
            int access, String name, String desc) {
        return new ListNode(this, access, name, desc);
    }

    /**
     *
     * Looks up a constant pool item equal to the given key in
     * {@link #symbolBuckets symbolBuckets}.
     *
     * @param key
     *            the constant pool item to look for.
     * @return the equal item, or null if there is none.
     */
    final HashEntry findSymbol(HashEntry key) {
        // Entries are only equal when their kind matches; each kind compares its own fields. When
        // no entry matches, the loop ends with entry == null, which is returned.
        HashEntry entry = symbolBuckets[key.hash % symbolBuckets.length];
        while (entry != null) {
            if (entry.kind == key.kind) {
                switch (key.kind) {
                    case 1:
                    case 7:
                    case 8:
                    case 13:
                        if (!entry.text1.equals(key.text1)) {
                            break;
                        }
                        return entry;
                    case 3:
                    case 4:
                        if (entry.level != key.level) {
                            break;
                        }
                        return entry;
                    case 5:
                    case 6:
                    case 15:
                        if (entry.time != key.time) {
                            break;
                        }
                        return entry;
                    case 12:
                        if (!entry.text1.equals(key.text1)) {
                            break;
                        } else if (!entry.text2.equals(key.text2)) {
                            break;
                        }
                        return entry;
                    case 14:
                        if (entry.level != key.level) {
                            break;
                        } else if (!entry.text1.equals(key.text1)) {
                            break;
                        }
                        return entry;
                    default:
                        if (!entry.text1.equals(key.text1)) {
                            break;
                        } else if (!entry.text2.equals(key.text2)) {
                            break;
                        } else if (!entry.text3.equals(key.text3)) {
                            break;
                        }
                        return entry;
                }
            }
            entry = entry.next;
        }
        return entry;
    }

    /**
     *
     * 将标签及两个常量池索引写入常量池
     *
     * @param tag
     *            the constant pool tag.
     * @param name
     *            the first constant pool index.
     * @param type
     *            the second constant pool index.
     */
    final void putReference(int tag, int name, int type) {
        pool.putByteShort(tag, name).putShort(type);
    }

    /**
     *
     * To initialize the class of the object
     *
     * @param name        the internal name of the class.
     * @param superClass  the internal of name of the super class.
     * @param interfaces  the internal names of the class's interfaces..
     */
    public final void setClassHeader(String name, String superClass, String[] interfaces) {
        // Major version 49 with minor version 0, since putInt writes both together; flags 0x0021
        // are public plus super.
        version = 49;
        accessFlags = 0x0021;
        className = name;
        classNameIndex = classIndex(name);
        superClassIndex = superClass == null ? 0 : classIndex(superClass);
        if (interfaces != null && interfaces.length > 0) {
            interfaceCount = interfaces.length;
            interfaceIndices = new int[interfaceCount];
            for (int i = 0; i < interfaceCount; ++i) {
                interfaceIndices[i] = classIndex(interfaces[i]);
            }
        }
    }

    /**
     * 获取字节码Byte数组
     *
     * @return 字节码byte[]
     */
    public final byte[] toByteArray() {
        // 计算class文件字段区及方法区的字节数
        int size = 24 + 2 * interfaceCount;
        int nbFields = 0;
        for (ListNode listNode = firstField; listNode != null; listNode = listNode.next) {
            ++nbFields;
            size += 8;
        }
        int nbMethods = 0;
        for (CodeEmitter mw = firstMethod; mw != null; mw = mw.nextMethod) {
            ++nbMethods;
            if (mw.needsResize) {
                throw new UnsupportedOperationException();
            }
            int methodSize = 8;
            if (mw.code.length > 0) {
                // These UTF-8 names are added during sizing, before pool.length is read, so the
                // pool is complete when it is written out.
                mw.cw.addUtf8("Code");
                // 26 = 8 method header bytes + 18 Code attribute overhead (name 2, length 4, max
                // stack/locals 4, code length 4, exception table count 2, attribute count 2).
                methodSize = mw.code.length + 26;
            }
            if (mw.exceptionCount > 0) {
                mw.cw.addUtf8("Exceptions");
                methodSize += 2 * mw.exceptionCount + 8;
            }
            size += methodSize;
        }

        size += pool.length;

        ByteVector out = new ByteVector(size);

        // 写Class文件头信息
        int magicValue = 0xcafebabe;
        out.putInt(magicValue).putInt(version);

        // 写常量池
        int constantPoolCount = symbolCount;
        out.putShort(constantPoolCount).putByteArray(pool.data, pool.length);

        // 写 访问标志，本类索引，父类索引, 接口
        out.putShort(~((accessFlags & 0x40000) / 64 | 0x60000) & accessFlags).putShort(classNameIndex)
                .putShort(superClassIndex);
        out.putShort(interfaceCount);
        for (int i = 0; i < interfaceCount; i++) {
            out.putShort(interfaceIndices[i]);
        }

        out.putShort(nbFields);
        for (ListNode fw = firstField; fw != null; fw = fw.next) {
            out.putShort(~((fw.kind & 0x40000) / 64 | 0x60000) & fw.kind).putShort(fw.nameIndex)
                    .putShort(fw.valueIndex);
            int attributeCount = 0;
            out.putShort(attributeCount);
        }
        out.putShort(nbMethods);
        for (CodeEmitter mw = firstMethod; mw != null; mw = mw.nextMethod) {
            mw.writeTo(out);
        }
        // Zero class attributes. The ByteVector was presized to the exact size, so data is
        // returned as is.
        out.putShort(0);
        return out.data;
    }

    /**
     *
     * Adds an external class to the constant pool of the class being built.
     * Does nothing if the constant pool already contains a similar class.
     *
     * @param value    the internal name of a class.
     * @return result
     */
    final HashEntry addClass(String value) {
        // Reuses nameTypeKey; it is safe because addUtf8 only touches utf8Key, and the key is
        // copied after the UTF-8 entry is added.
        nameTypeKey.reset(7, value, null, null);
        HashEntry entry = findSymbol(nameTypeKey);
        if (entry == null) {
            pool.putByteShort(7, addUtf8(value));
            entry = new HashEntry(symbolCount++, nameTypeKey);
            insertSymbol(entry);
        }
        return entry;
    }

    public final UiCallback newMethod(String name, String desc, String[] exceptions) {
        return new CodeEmitter(this, name, desc, exceptions);
    }

    /**
     *
     * Inserts a constant pool item into {@link #symbolBuckets symbolBuckets},
     * growing the table when the threshold is exceeded.
     *
     * @param entry
     *            the constant pool item to insert.
     */
    final void insertSymbol(HashEntry entry) {
        // Rehashing happens before the new entry is linked in; each chain is relinked by hash %
        // newcap.
        if (symbolCount > rehashThreshold) {
            int oldcap = symbolBuckets.length;
            int newcap = oldcap * 2 + 1;
            HashEntry[] oldSymbolBuckets = symbolBuckets;
            HashEntry[] newbuket = new HashEntry[newcap];
            for (int i = oldcap - 1; i >= 0; --i) {
                HashEntry ord = oldSymbolBuckets[i];
                while (ord != null) {
                    int index = ord.hash % newcap;
                    HashEntry nextord = ord.next;
                    ord.next = newbuket[index];
                    newbuket[index] = ord;
                    ord = nextord;
                }
            }
            symbolBuckets = newbuket;

            rehashThreshold = (int) (newcap * 0.75);
        }

        int index = entry.hash % symbolBuckets.length;
        entry.next = symbolBuckets[index];
        symbolBuckets[index] = entry;
    }
}
