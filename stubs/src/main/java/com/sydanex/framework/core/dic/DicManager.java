// Stand-in for the maker's com.sydanex.framework.core.dic.DicManager (not available); written from this project's callers.
package com.sydanex.framework.core.dic;

import com.sydanex.framework.core.data.set.PageDataResultSet;

import java.util.List;

/** Code dictionary provider: categories, dictionaries, codes. page/pageSize of -1 (or less than 1) = all codes. */
public interface DicManager {

    List<DicCatObj> getDicCatObjs();

    DicCatObj getDicCatObj(String idOrMark);

    /** Dictionaries of a category; all when catMark is null or empty. */
    List<DicObj> getDicObjs(String catMark);

    DicObj getDicObj(String idOrMark);

    DicCodeObj getDicCodeObj(String dicMarkOrId, String codeMarkOrId);

    PageDataResultSet<DicCodeObj> getDicCodePageData(String dicMarkOrId, int page, int pageSize);
}
