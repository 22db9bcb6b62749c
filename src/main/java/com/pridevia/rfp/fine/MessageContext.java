package com.pridevia.rfp.fine;

import com.pridevia.androidlog.Logger;
import com.pridevia.io.ByteBufStream;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.fine.binder.BeanBinder;
import com.pridevia.rfp.fine.binder.SourceReturnBinder;
import com.pridevia.rfp.fine.fields.StringField;
import com.pridevia.util.cls.ClassUtil;
import com.pridevia.util.cls.CloneX;
import com.pridevia.util.cls.ObjectCopy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Context holds extra per instance (as opposed to class) information about {@link Group}s and {@link Field}s.
 * <p>
 * Class is not synchronized; use {@link #clone()} to create an instance per thread.
 */
public class MessageContext implements CloneX {

	/**
	 * we need a dummy field to bind to, so the source iterator returns value to a field. <br>
	 * decoder can use this. The field uses string, since it is non-numerical, anything can be coerced to it.
	 */
	private static final StringField skipperField = new StringField();

	private final Message message;

	private Map<Field<?>, FieldContext> fieldContexts;

	/**
	 * map group to group descriptor
	 */
	private Map<Group, DescriptorGroup> groupBindings;

	/**
	 * manage which group a class belongs.
	 * <p>
	 * map full class name to group
	 */
	private Map<String, Group> classBindings;

	/**
	 * we need to accept one object per message.
	 */
	private List<Object> singleObject;

	private List<Preprocessor> preprocessors;

	private MessageEncoder encoder;
	private MessageDecoder decoder;
	private DecodeState decodeState;

	private MessageType messageType;

	private ArrayList<Object> groupedObjects;

	/** shared buffer for optimization purposes, may be null */
	private ByteBufStream sharedBuf;
	private char[] sharedCharBuf;

	public MessageContext(Message message) {
		Field f = skipperField;// just save cast
		f.setName("$theSkipper");
		f.setNullable(true);
		f.setOptional(true);
		this.message = message;
		messageType = MessageType.REGULAR;
		init();
	}

	/**
	 * Runs from the constructor and on every clone. It drops scratch state and replaces the maps
	 * with copies. Field contexts and descriptors are cloned per entry when they implement CloneX,
	 * so stored previous values and tags are not shared between threads. Class binding values stay
	 * shared.
	 */
	private void init() {
		this.singleObject = null;
		lastGroupUsed = 0;
		sharedBuf = null;
		sharedCharBuf = null;
		groupedObjects = new ArrayList<Object>(8);// uses only few objects

		this.classBindings = cloneMap(classBindings, false, false);// value can be shared, since they never change
		this.fieldContexts = cloneMap(fieldContexts, false, true);
		this.groupBindings = cloneMap(groupBindings, false, true);
	}

	/**
	 * A null map gives an empty LinkedHashMap. Without cloning, entries are copied by putAll.
	 */
	private static <K, V> Map<K, V> cloneMap(Map<K, V> oldMap, boolean cloneKeys, boolean cloneValues) {
		Map<K, V> newMap;
		if (oldMap == null) {
			newMap = new LinkedHashMap<K, V>();
		} else {
			newMap = ObjectCopy.createNewMap(oldMap);
			if (!cloneKeys && !cloneValues) {
				// nice, just copy
				newMap.putAll(oldMap);
			} else {
				for (Map.Entry<K, V> entry : oldMap.entrySet()) {
					K newKey = entry.getKey();
					if (cloneKeys) {
						newKey = attemptClone(newKey);
					}
					V newValue = entry.getValue();
					if (cloneValues) {
						newValue = attemptClone(newValue);
					}
					newMap.put(newKey, newValue);
				}
			}
		}
		return newMap;
	}

	@SuppressWarnings("unchecked")
	private static <T> T attemptClone(T obj) {
		if (obj instanceof CloneX) {
			return (T) ((CloneX) obj).clone();
		}
		return obj;
	}

	public Message getMessage() {
		return message;
	}

	@Override
	public MessageContext clone() {
		try {
			// super.clone copies all fields shallowly, so init must run before the clone is used.
			// The encoder and decoder get their own copies, bound to the clone through setEncoder and setDecoder.
			MessageContext clone = (MessageContext) super.clone();
			clone.init();
			MessageDecoder decoder = clone.decoder;
			MessageEncoder encoder = clone.encoder;
			if (encoder != null) {
				clone.setEncoder((MessageEncoder) encoder.clone());
			}
			if (decoder != null) {
				clone.setDecoder((MessageDecoder) decoder.clone());
			}

			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	public final void addBinding(String groupName, Class<?> beanClass) {
		addBinding(getMessage().getGroup(groupName), beanClass);
	}

	public void addBinding(Group group, Class<?> beanClass) {
		if (group.getOwner() != message) {
			throw new FineException("Invalid %s; doesn't belong to message %s", group, getMessage());
		}
		classBindings.put(beanClass.getName(), group);
		for (Field<?> field : group) {
			getBinder(field, beanClass);// just test
		}

		groupBindings.put(group, new DescriptorGroup(group, beanClass));
	}

	public void setFieldBinding(Field<?> field, FieldBinder binder) {
		if (field == null) {
			throw new NullPointerException();
		}
		// FieldSupport binders learn their field before they are stored.
		if (binder instanceof FieldSupport) {
			((FieldSupport) binder).setField(field);
		}
		getFieldContext(field).setBinder(binder);
	}

	/**
	 * use when client binds the encoder explicitly
	 */
	public void setEncoder(MessageEncoder encoder) {
		this.encoder = encoder;
		encoder.init(this);
	}

	/**
	 * use when client binds the decoder explicitly
	 */
	public void setDecoder(MessageDecoder decoder) {
		this.decoder = decoder;
		decoder.init(this);
		// A new decode state per setDecoder drops any partially decoded message.
		decodeState = new DecodeState();
	}

	public boolean hasDecoder() {
		return this.decoder != null;
	}

	/**
	 * Number of times current group written to message or read from message.
	 * 
	 * @return
	 */
	public int getCurrentGroupUsedCount() {
		return lastGroupUsed;
	}

	/**
	 * get the objects from the source, so message can be built.
	 * <p>
	 * each group is read from the source object through its descriptor binder; the objects are collected in the
	 * order the groups are declared.
	 */
	private void extractGroups(Object source) {
		if (this.singleObject == null) {
			this.singleObject = new ArrayList<Object>();
		}

		List<Object> objects = this.singleObject;
		objects.clear();
		Class<?> clazz = source.getClass();
		for (Group group : getMessage().getGroups()) {
			int hits = 0;
			DescriptorGroup desc = getDescriptor(group);
			if (desc.canGetGroup(clazz)) {
				hits = 1;
				Object obj = desc.getBinder().get(source);
				// An Iterable gives one hit per element, and each element must be an instance of
				// the bean class. A null result counts as zero hits.
				if (obj instanceof Iterable<?>) {
					hits = 0;
					for (Object o : (Iterable<?>) obj) {
						if (!desc.clazz.isInstance(o)) {
							throw new ClassCastException(Localizer.formatInvariant(
									"Resulting iterable for group %s contains object of class %s", group, o.getClass()));
						}
						objects.add(o);
						hits++;
					}

				} else if (obj != null) {
					if (!desc.clazz.isInstance(obj)) {
						throw new ClassCastException(Localizer.formatInvariant("group %s return object of class %s", group,
								obj.getClass()));
					}
					objects.add(obj);
				} else {
					hits = 0;
				}
			} else {
				// check the source level
				try {
					// ensureBinder already ran in canGetGroup, so this returns the same cached
					// binder. Any exception is swallowed and counts as zero hits, which still
					// fails the bounds check for a mandatory group.
					FieldBinder binder = desc.ensureBinder(source.getClass());
					Object obj = binder.get(source);
					if (obj != null && desc.clazz.isAssignableFrom(obj.getClass())) {
						objects.add(obj);
						hits++;
					}
				} catch (Exception t) {// just try to find any hints
				}
			}
			// Bounds are inclusive: with min 1 and max 1, an empty iterable throws.
			if (hits < group.getMinOccurence() || hits > group.getMaxOccurence()) {
				throw new FineException("Group %s used %d times. Min: %d, Max: %d ", group, hits, group.getMinOccurence(),
						group.getMaxOccurence());
			}
		}

	}

	public DescriptorGroup getDescriptor(Group group) {
		DescriptorGroup mapping = groupBindings.get(group);
		if (mapping == null) {
			throw new FineException("No binding found for %s", group);
		}
		return mapping;
	}

	private Boolean shouldExtract = null;

	/**
	 * Computed once and cached; a clone inherits the cached value. For example, a single group
	 * with max occurrence 1 means the source itself is encoded as the only object, with no
	 * extraction.
	 */
	private boolean getShouldExtract() {
		if (shouldExtract != null)
			return shouldExtract;

		Set<Group> groups = getMessage().getGroups();
		return (shouldExtract = groups.size() > 1
				|| groups.size() > 0 && groups.iterator().next().getMaxOccurence() > 1);
	}

	public final byte[] toMessage(Object source) {
		return toBytes(source, 0);
	}

	/**
	 * A Collection is taken as the ready list of group objects and skips extraction, but
	 * messageVersion is not passed on: toMessage(Collection) always encodes with version 0.
	 */
	public byte[] toBytes(Object source, int messageVersion) {
		if (source instanceof Collection<?>) {
			return toMessage((Collection<Object>) source);
		}

		// messages are required to be written in same order as declared.
		if (getShouldExtract()) {
			extractGroups(source);
		} else {
			// handle one object
			if (singleObject == null) {
				singleObject = new ArrayList<Object>(2);
			} else {
				singleObject.clear();
			}
			singleObject.add(0, source);
		}
		List<Object> arrayList = singleObject;
		try {
			return toBytes(arrayList, messageVersion);
		} finally {
			// Slots are nulled rather than removed so caller objects are not kept reachable after
			// return. The next call clears the list anyway.
			if (arrayList != null) {
				for (int i = 0, size = arrayList.size(); i < size; i++) {
					arrayList.set(i, null);// clear refs
				}
			}
		}
	}

	public final byte[] toBytes(Object source) {
		return toMessage(source);
	}

	public byte[] toBytes(Collection<? extends Object> objects) {
		return toMessage(objects);
	}

	public byte[] toMessage(Collection<Object> objects) {
		return toBytes(objects, 0);
	}

	/**
	 * Shared by encode and decode. While grouping it counts consecutive objects, while writing it
	 * is the index being written, and while decoding it is the repeat count of the current group.
	 */
	int lastGroupUsed;

	/**
	 * @return bytes encoded
	 */
	public byte[] toBytes(Collection<Object> objects, int messageVersion) {
		// The encoder must be set. Objects are consumed in one pass over the groups in declaration
		// order. An object whose group is not the current one ends that group and is held for
		// later groups. If it matches no remaining group, it and everything after it are never
		// written.
		encoder.startMessage(messageVersion);
		Iterator<Object> iterator = objects.iterator();
		Object curObj = null;
		for (Group group : getMessage().getGroups()) {
			lastGroupUsed = 0;
			groupedObjects.clear();
			while (true) {
				if (curObj == null && iterator.hasNext()) {
					curObj = iterator.next();
				}
				if (curObj == null || getGroup(curObj.getClass()) != group) {// grab iterate objects consecutively
					break;
				}
				groupedObjects.add(curObj);// add item to group
				lastGroupUsed++;
				curObj = null;
			}

			// For example, min 1 and max 3 with four consecutive objects throws before this group
			// is written, though earlier groups have already gone to the encoder.
			if (lastGroupUsed < group.getMinOccurence() || lastGroupUsed > group.getMaxOccurence()) {
				throw new FineException("%s used only %d times, min: %d, max: %d", group, lastGroupUsed,
						group.getMinOccurence(), group.getMaxOccurence()).setObject(group);
			}

			int total = groupedObjects.size();
			encoder.newGroupType(group, total);
			for (lastGroupUsed = 0; lastGroupUsed < total; lastGroupUsed++) {
				write(group, groupedObjects.get(lastGroupUsed));
			}

		}

		return encoder.finishMessage();
	}

	/**
	 * Tries the exact class name, then superclasses and their directly declared interfaces. A hit
	 * is stored under the concrete class name so later lookups take one map get. Misses are not
	 * stored, and each one logs a warning and returns null.
	 */
	protected Group getGroup(Class clazz) {
		Group group = classBindings.get(clazz.getName());
		if (group != null) {
			return group;
		}
		Class current = clazz;
		while (current != Object.class) {
			group = classBindings.get(current.getName());
			if (group != null) {
				classBindings.put(clazz.getName(), group);
				return group;
			}
			Class[] interfaces = current.getInterfaces();
			for (Class interf : interfaces) {
				group = classBindings.get(interf.getName());
				if (group != null) {
					classBindings.put(clazz.getName(), group);
					return group;
				}
			}
			current = current.getSuperclass();
		}
		Logger.write(Logger.Condition.WARN, Localizer.formatInvariant("No binding for class %s", clazz));
		return null;
	}

	/**
	 * Returns null when the decoder needs more bytes. Calling again with more data resumes from
	 * the saved decode state. Preprocessors run on every call, including resumed ones, each
	 * receiving the previous one's buffer.
	 */
	public Object readMessage(ByteBuffer buffer) throws IOException {

		if (decodeState == null) {
			throw new IOException(Localizer.formatInvariant("decoder not set for message %s", getMessage()));
		}
		if (Logger.isActive()) {
			Logger.write(
					Logger.Condition.DEBUG,
					"parsing command " + getMessage().getCommand() + "; decode state: "
							+ decodeState.lastField
			);
		}

		if (preprocessors != null) {
			for (int i = 0, size = preprocessors.size(); i < size; i++) {
				buffer = preprocessors.get(i).read(this, buffer);
			}
		}
		DecodeState state = decodeState;
		MessageDecoder.DecodeResult<?> result = null;
		do {
			result = state.readNext(buffer);
			switch (result.getStatus()) {
			case NEED_MORE:
				return null;
			case ERROR:
				// The error surfaces as an IOException: itself, its cause, or a new one carrying
				// only the message.
				Throwable error = result.getError();
				if (error instanceof IOException) {
					throw (IOException) error;
				}
				if (error.getCause() instanceof IOException) {
					throw (IOException) error.getCause();
				}
				throw new IOException(error.getMessage());
			case OK_EOM:
				state.bindLastField(result.getValue());
				state.addGroupToMessage();// check for each last group if it is message-like, and then set it
				// as part of parent message
				List<Object> items = state.getItems();
				// A single object bound to this message itself is returned alone. Otherwise the
				// items list is returned, and it is the same list the next readMessage clears, so
				// callers must copy it before reading again.
				if (items.size() == 1) {
					Object messageObj = items.get(0);
					Group group = messageObj != null ? getGroup(messageObj.getClass()) : null;
					if (messageObj != null && getMessage() == group) {
						if (messageObj instanceof Map) {
							((Map) messageObj).put("$message", getMessage());
						}
						return messageObj;
					}
				}
				return items;// message composed from other messages
			case OK_EOG:
				state.bindLastField(result.getValue());
				state.addGroupToMessage();
				// we have to make sure all fields of grouped processed correctly,
				// since if we are at EOM on parent, we still have the terminal for subfields to
				// get if they are to be omitted.
				if (state.needFinishMessage()) {
					// flush remaining
					state.skipTillEOM(buffer);
				}
				break;
			// nextGroupType checks leftover fields and the count, then clears the group so the
			// next read advances.
			case OK_EOG_TYPE:
				state.bindLastField(result.getValue());
				state.addGroupToMessage();
				state.nextGroupType();
				break;
			case OK:
				state.bindLastField(result.getValue());
				break;
			case UNPROCESSED:
				throw new UnsupportedOperationException("Invalid decoder impl");
			case NOT_PRESENT:
				break;
			}
		} while (true);
	}

	public void setPreprocessors(Preprocessor... preprocessors) {
		if (preprocessors == null) {
			this.preprocessors = null;
			return;
		}
		// The array is cloned so later changes by the caller do not reach the list.
		this.preprocessors = Arrays.asList(preprocessors.clone());
	}

	private Object newObject(Group group) {
		Object obj = newObject(getDescriptor(group));
		if (obj == null) {
			throw new IllegalArgumentException(Localizer.formatInvariant("Invalid binding found for %s and class %s", group,
					getDescriptor(group).clazz.getName()));
		}
		return obj;
	}

	/**
	 * Concrete classes use the no-arg constructor. Abstract Map and Collection types become a
	 * LinkedHashMap sized for the field count or an ArrayList. Any other abstract type gives null,
	 * which newObject(Group) turns into IllegalArgumentException.
	 */
	protected Object newObject(DescriptorGroup descriptor) {
		Class beanClass = descriptor.clazz;
		if (!ClassUtil.isAbstract(beanClass)) {
			try {
				return beanClass.newInstance();
			} catch (InstantiationException ex) {
				throw new RuntimeException(ex);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

		if (TreeMap.class.isAssignableFrom(beanClass)) {
			return new TreeMap<Object, Object>();
		}

		if (Map.class.isAssignableFrom(beanClass)) {
			int hashSize = ObjectCopy.getFittingHashMapSize(descriptor.group.getFieldCount());
			return new LinkedHashMap<Object, Object>(hashSize);
		}
		if (Collection.class.isAssignableFrom(beanClass)) {
			return new ArrayList<Object>(descriptor.group.getFieldCount());
		}
		return null;
	}

	/**
	 * write an object as a fix group type
	 * we need to find all fields that are used for group
	 */
	protected void write(Group group, Object instance) {// group type, object instance
		encoder.startGroup(group, instance);
		for (Field field : group) {// fields in order they will appear
			// The binder is cached per field, not per class, so instances of a different class
			// reuse the binder resolved for the first one.
			FieldBinder binder = getBinder(field, instance.getClass());
			encoder.writeField(field, binder, instance);
		}
		encoder.finishGroup(group);
	}

	/**
	 * we create a context even if we have no binder set, so we have a place to put the dependency tree mappings.
	 */
	protected FieldContext getFieldContext(Field<?> field) {
		FieldContext context = fieldContexts.get(field);
		if (context == null) {
			context = new FieldContext();
			fieldContexts.put(field, context);
			String deps = field.getContextName();
			if (deps != null) {
				Field<?> dep = getFieldByName(deps, field.getOwner());
				if (dep != null) {
					// register this context as child of the context it depends on
					FieldContext parent = getFieldContext(dep);
					parent.addChild(context);
				}
			}
		}
		return context;
	}

	protected Field<?> getFieldByName(String name, Group curGroup) {
		if (curGroup != null) {
			Field<?> field = curGroup.getField(name);
			if (field != null) {
				return field;
			}
		}
		for (Group group : getMessage().getGroups()) {
			Field<?> field = group.getField(name);
			if (field != null) {
				return field;
			}
		}
		return null;
	}

	protected FieldBinder getBinder(Field<?> field, Class<?> beanClass) {
		FieldContext context = getFieldContext(field);
		FieldBinder binder = context.getBinder();
		if (binder == null) {
			binder = field.getBinder(beanClass);
			context.setBinder(binder);
		}
		return binder;
	}

	/**
	 * called on error of client processing.
	 * After error, state machine should reset itself, plus ready for processing a different message.
	 */
	public void reset() {
		if (decodeState != null) {
			decodeState.reset();
		}
		if (sharedBuf != null) {
			// Trimming to 0 keeps the allocation for reuse.
			sharedBuf.trimTo(0);
		}
	}

	private class DecodeState {
		Iterator<Field<?>> fields;
		Iterator<Group> groups;

		Field<?> lastField;
		Group lastGroup;
		Object lastObject;
		private final ArrayList<Object> items;
		private MessageDecoder.DecodeResult<?> lastResult;
		private Object messageObject;

		/**
		 * when next read is invoked, items are reset first.
		 */
		private boolean resetNextRead;

		DecodeState() {
			// Twice the group count leaves room for repeated groups.
			int totalItems = getMessage().getGroups().size() * 2;
			items = new ArrayList<>(totalItems);
			resetNextRead = true;
		}

		/**
		 * Arms a reset: the next readNext starts a fresh message and clears this list.
		 */
		ArrayList<Object> getItems() {
			resetNextRead = true;
			return items;
		}

		void startMessage() {
			reset();
			groups = getMessage().getGroups().iterator();
			decoder.startMessage();
		}

		private void setLastGroup() {
			if (!groups.hasNext()) {
				throw new IllegalArgumentException("Failed at group: " + lastGroup);
			}
			lastGroup = groups.next();
			lastGroupUsed = 0;
			fields = null;
		}

		/**
		 * check if this is last group for imediate message
		 */
		boolean needFinishMessage() {
			// The message is finished only when the current group has no fields left, its count
			// reached max occurrence, and no groups remain.
			if (fields != null && fields.hasNext()) {
				return false;
			}
			return (lastGroup == null || lastGroupUsed == lastGroup.getMaxOccurence()) && !groups.hasNext();
		}

		MessageDecoder.DecodeResult<?> readNext(ByteBuffer buffer) {
			// After NEED_MORE the same field is read again without advancing, so the decoder
			// retries it with the extra data.
			if (lastResult == null || lastResult.getStatus() != MessageDecoder.DecodeStatus.NEED_MORE) {
				if (resetNextRead) {
					startMessage();
					resetNextRead = false;
				}
				if (fields == null || !fields.hasNext()) {
					// Stays in the same group while its count is below max occurrence, creating a
					// fresh object each pass. Advancing past the last group throws
					// IllegalArgumentException.
					if (lastGroup == null || lastGroupUsed >= lastGroup.getMaxOccurence()) {
						setLastGroup();
					}
					decoder.startGroup(lastGroup);
					lastObject = newObject(lastGroup);
					if (lastGroup == getMessage()) {
						messageObject = lastObject;
					}
					// The version carried by the previous object is handed to the decoder before
					// the new group is read.
					if (!items.isEmpty()) {
						Object prevObject = items.get(items.size() - 1);
						if (prevObject instanceof ExternalVersionSupport) {
							int version = ((ExternalVersionSupport) prevObject).getVersion();
							decoder.setVersion(version);
						}
					}
					items.add(lastObject);
					lastGroupUsed++;
					fields = lastGroup.iterator();
					return readNext(buffer);
				}
				lastField = fields.next();
			}

			MessageDecoder.DecodeResult result = continueRead(buffer);
			// A normal read of a group's last field is promoted to OK_EOG, so group end is
			// signalled even if the decoder does not report it.
			if (!fields.hasNext() && (result.getStatus() == MessageDecoder.DecodeStatus.OK
					|| result.getStatus() == MessageDecoder.DecodeStatus.NOT_PRESENT)) {
				result.setStatus(MessageDecoder.DecodeStatus.OK_EOG);
			}
			return result;
		}

		MessageDecoder.DecodeResult<?> continueRead(ByteBuffer buffer) {
			lastResult = decoder.read(buffer, lastField);
			return lastResult;
		}

		void nextGroupType() throws IOException {
			// Unread trailing fields may only be optional; a required one throws.
			if (lastGroup != null) {// first time close fields before group
				if (fields != null) {
					while (fields.hasNext()) {
						Field<?> f = fields.next();
						if (!f.isOptional()) {
							throw new IOException(Localizer.formatInvariant(
									"Group %s has not read all fields, next field to read %s", lastGroup, f));
						}
					}
				}
				if (lastGroupUsed < lastGroup.getMinOccurence() || lastGroupUsed > lastGroup.getMaxOccurence()) {
					throw new IOException(Localizer.formatInvariant("Group %s used %d times, min:%d, ,max%d", lastGroup,
							lastGroupUsed, lastGroup.getMinOccurence(), lastGroup.getMaxOccurence()));
				}
			}
			fields = null;
			lastGroup = null;
		}

		void bindLastField(Object value) {
			if (lastField != skipperField) {
				Class<?> objClass = lastObject == null ? null : lastObject.getClass();
				FieldBinder binder = getBinder(lastField, objClass);
				try {
					binder.set(lastObject, value);
				} catch (SourceReturnBinder.TargetException ex) {
					// build sequence for SourceReturnBinder

					if (lastObject == null || lastObject.getClass() != Object.class || !useSourceReturn()) {
						throw new FineException("Error binding field " + lastField + " value" + value, ex);
					}
					int index = items.indexOf(lastObject);
					lastObject = value;
					if (index >= 0) {
						items.set(index, value);
					}
				} catch (IllegalArgumentException ex) {
					throw new FineException("Error binding field " + lastField + " value=" + value, ex);
				}
			}
		}

		boolean useSourceReturn() {
			// group with one field that returns the enclosing object.
			try {
				if (lastGroup.getFieldCount() == 1) {
					Field<?> field = lastGroup.getField(0);
					if (field.getBinder(null) instanceof SourceReturnBinder) {
						return true;
					}
				}
			} catch (Exception ex) {// binder can't be created
			}
			return false;
		}

		boolean addGroupToMessage() {
			if (messageObject != null && lastGroup != null) {
				// The message object itself and objects already attached are left where they are.
				if (lastObject == messageObject || lastObject == null) {
					// keep last object
					return false;
				}
				DescriptorGroup desc = getDescriptor(lastGroup);
				// can we add child object of group to message object
				if (desc.canSetGroup(messageObject.getClass())) {
					desc.getBinder().set(messageObject, lastObject);
					items.remove(items.size() - 1);
					lastObject = null;
					return true;
				}
			}
			return false;
		}

		void reset() {
			fields = null;
			lastGroup = null;
			lastField = null;
			lastResult = null;
			lastObject = null;
			lastGroupUsed = 0;
			messageObject = null;
			items.clear();
		}

		/**
		 * only used internally.
		 */
		public MessageDecoder.DecodeResult<?> skipTillEOM(ByteBuffer buffer) {
			// The skipper field lets the decoder consume input up to the end of the message.
			// bindLastField discards its values.
			lastField = skipperField;
			return continueRead(buffer);
		}

	}

	/**
	 * clears the stored previous value of the field.
	 */
	public void clearPreviousValues(Field<?> field) {
		FieldContext context = getFieldContext(field);
		// void.class marks "no stored value", so a stored null stays distinct from one never set.
		context.setValue(void.class);
	}

	@SuppressWarnings("unchecked")
	public <V> V getPreviousValue(Field<V> field) {
		FieldContext context = getFieldContext(field);
		Object val = context.getValue();
		if (val == void.class) {
			return field.getNotPresentValue();
		}
		return (V) val;
	}

	public <V> void setPreviousValue(Field<V> field, V value) {
		// The operator decides whether the value is stored; otherwise the earlier value stays.
		if (field.getOperator().shouldStoreValue(value)) {
			FieldContext context = getFieldContext(field);
			context.setValue(value);
		}
	}

	private static class Pair implements Cloneable {

		private int hash;

		private Item field;
		private int group;

		Pair set(Item field, int group) {
			this.field = field;
			this.group = group;
			this.hash = 0;
			return this;
		}

		// compute and cache the hash code
		@Override
		public int hashCode() {
			// A hash of 0 means not yet computed. A real hash of 0 is recomputed each call, e.g.
			// field hash -31 with group 0 gives 31 * 0 + 0 = 0.
			if (hash != 0)
				return hash;
			return hash = 31 * (field.hashCode() + 31) + group;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Pair other = (Pair) obj;
			return field.equals(other.field) && group == other.group;
		}

		@Override
		protected Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException ex) {
				throw new Error(ex);
			}
		}
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public ByteBufStream getSharedBuf() {
		if (sharedBuf == null) {
			sharedBuf = new ByteBufStream(1024);
		}
		return sharedBuf;
	}

	public void setSharedBuf(ByteBufStream buf) {
		this.sharedBuf = buf;
	}

	public char[] getSharedCharBuf(int minChar) {
		if (sharedCharBuf == null) {
			sharedCharBuf = new char[Math.max(minChar, 512)];
		} else if (sharedCharBuf.length >= minChar) {
			return sharedCharBuf;
		}
		return new char[minChar];
	}

	public void setSharedCharBuf(char[] buf) {
		this.sharedCharBuf = buf;
	}

	public enum MessageType {
		/**
		 * These codes are what getByCode matches. An unmatched code maps to UNKNOWN, as does code
		 * 0.
		 */
		REGULAR(9), FULL(3), CLEAR(2), UNKNOWN(0), FIX(1);

		/**
		 * The cached array avoids a copy on every getByCode.
		 */
		private final static MessageType[] values = values();
		final byte code;

		private MessageType(int code) {
			this.code = (byte) code;
		}

		public byte getCode() {
			return code;
		}

		public static MessageType getByCode(byte code) {
			for (MessageType type : values) {
				if (type.code == code) {
					return type;
				}
			}
			return UNKNOWN;
		}

	}

	public static class DescriptorGroup implements CloneX {

		/**
		 * Marks that no BeanBinder could be built, so canGetGroup and canSetGroup return false.
		 */
		private final static FieldBinder NO_BINDER = FieldBinder.SOURCE_RETURN;

		public final Group group;
		public final Class clazz;
		private FieldBinder binder;
		private Object tag;

		DescriptorGroup(Group group, Class clazz) {
			this.group = group;
			this.clazz = clazz;
		}

		/**
		 * Built once for the first class passed and reused for every later class. A failure is
		 * cached as NO_BINDER and not retried.
		 */
		protected FieldBinder ensureBinder(Class clazz) {
			if (binder == null) {
				try {
					binder = new BeanBinder(group, clazz, group.getMaxOccurence() > 1);
				} catch (Exception ex) {
					// intentional
					// if we can't get the binder, not big deal. we just return the object
					binder = NO_BINDER;
				}
			}
			return binder;
		}

		/**
		 * tell if you can read group from parent class.
		 *
		 * @param parentClass
		 * @return true, if group can be read as part of sourceParent
		 */
		public boolean canGetGroup(Class parentClass) {
			ensureBinder(parentClass);
			return binder instanceof BeanBinder && ((BeanBinder) binder).canGet();
		}

		/**
		 * tell if you can write group as part of parent message, if you know what you are doing.
		 *
		 * @param parentClass
		 * @return true if you can write message
		 */
		public boolean canSetGroup(Class parentClass) {
			ensureBinder(parentClass);
			return binder instanceof BeanBinder && ((BeanBinder) binder).canSet();
		}

		public FieldBinder getBinder() {
			return binder;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		@Override
		public Object clone() {
			try {
				// The shallow clone keeps group, class and binder shared; only a CloneX tag is
				// copied.
				DescriptorGroup clone = (DescriptorGroup) super.clone();
				clone.setTag(attemptClone(getTag()));
				return clone;
			} catch (CloneNotSupportedException ex) {
				throw new Error(ex);
			}

		}

	}

}
