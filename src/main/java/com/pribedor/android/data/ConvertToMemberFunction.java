/*
 * Maps each ChatItem through DataWrapper.convertToMember in a stream; the instance keeps no state,
 * so create always returns one shared object.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.chat.ChatItem;

final class ConvertToMemberFunction implements Function {
    private static final ConvertToMemberFunction instance = new ConvertToMemberFunction();

    private ConvertToMemberFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToMember((ChatItem) obj);
    }
}
