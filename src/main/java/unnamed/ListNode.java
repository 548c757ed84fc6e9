package unnamed;

/** Node appended to the writer's linked list on construction. */
final class ListNode implements ListItem {
	final int kind;
	final int nameIndex;
	final int valueIndex;
	/**
	 * Next node in the list
	 */
	ListNode next;

	/**
	 * Appends in O(1) through lastField. firstField is set only for the first node.
	 */
	ListNode(ClassFileWriter writer, int kind, String name, String value) {
		if (writer.firstField == null) {
			writer.firstField = this;
		} else {
			writer.lastField.next = this;
		}
		writer.lastField = this;
		this.kind = kind;
		this.nameIndex = writer.addUtf8(name);
		this.valueIndex = writer.addUtf8(value);
	}
}
