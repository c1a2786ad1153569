/*
 * Holds one page of shop comments, shaped like the sample JSON above. A PageResp carries the
 * paging data, and a list of ListEntity items carries the comments, each with ids, a star value,
 * text fields, a time and a url. Every member is a plain getter or setter with no checks. An unset
 * int reads as 0, and an unset object reads as null.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

import java.util.List;

// {
// "list": [
// {
// "id": 11111110,
// "jx": "56\%",
// "mid": 3456,
// "siid": 3349675,
// "star": 40
// }
// ],
// "page": {
// "orderFiled": "busOrder",
// "orderType": "asc",
// "pageSize": 10,
// "pageNum": 0,
// "totalCount": 0,
// "totalPages": 1
// }
// }

/**
 * 查询门店评论列表返回
 */
public class GetShopCommentResq {
	/**
	 * Stays null until setPage is called, so a reply without a page block leaves it null.
	 */
	private PageResp page;
	/**
	 * Stays null until setList is called, so a missing list reads as null while an empty one reads
	 * as an empty List.
	 */
	private List<ListEntity> list;

	public void setPage(PageResp page) {
		this.page = page;
	}

	public void setList(List<ListEntity> list) {
		this.list = list;
	}

	public PageResp getPage() {
		return page;
	}

	public List<ListEntity> getList() {
		return list;
	}

	/**
	 * One comment entry. content, name, time and url are not in the sample above but are filled
	 * the same way when present.
	 */
	public static class ListEntity {
		private String content;
		private int id;
		/**
		 * Kept as text because the sample value carries a percent sign ("56%"), so it cannot be
		 * read as a number directly.
		 */
		private String jx;
		private int mid;
		private String name;
		private int siid;
		/**
		 * The sample shows 40. It is stored as an int with no range check here.
		 */
		private int star;
		private long time; // 评论时间

		private String url;

		public void setContent(String content) {
			this.content = content;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setJx(String jx) {
			this.jx = jx;
		}

		public void setMid(int mid) {
			this.mid = mid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSiid(int siid) {
			this.siid = siid;
		}

		public void setStar(int star) {
			this.star = star;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public String getContent() {
			return content;
		}

		public int getId() {
			return id;
		}

		public String getJx() {
			return jx;
		}

		public int getMid() {
			return mid;
		}

		public String getName() {
			return name;
		}

		public int getSiid() {
			return siid;
		}

		public int getStar() {
			return star;
		}

		public long getTime() {
			return time;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

}
