// Stand-in replacement of the app's REST backend, written for local runs and tests (not the real
// service). This file: requisitions (raise, approval chain, history, reconciliation), uploads, trips.
package africa.remis.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static africa.remis.stub.StubServer.Fail;
import static africa.remis.stub.StubServer.Part;
import static africa.remis.stub.StubServer.env;
import static africa.remis.stub.StubServer.map;
import static africa.remis.stub.Store.blank;

final class WorkflowApi {
    private WorkflowApi() { }

    record Item(String id, String name, String description, String category, int quantity, double amount, String fileId) { }

    record RequisitionRequest(String id, String name, String type, boolean save, String currency, String groupId, String fileId, List<Item> items) { }

    record Comment(String comment, boolean requireReconciliation) { }

    record ReconItem(String requisitionItemId, String fileId) { }

    record Reconciliation(String requistionId, String fileId, List<ReconItem> items) { }

    record TripRequest(String name, String groupId, String comment) { }

    static final String OK = "Successful";

    static void routes(StubServer s) {
        s.on("POST", "/Utility/SaveDocument", true, r -> {
            Part f = r.parts().values().stream().filter(p -> p.bytes().length > 0).findFirst().orElseThrow(() -> new Fail(400, "A file is required"));
            Store.FileRec rec = save(r, f);
            return map("fileId", rec.id, "fileUrl", r.store.fileUrl(rec.id));
        });
        s.on("GET", "/Requisition/Category", true, r -> {
            String company = blank(r.q("companyId")) ? r.user.companyId : r.q("companyId");
            if (company == null || !company.equals(r.user.companyId)) throw new Fail(403, "Not a member of that company");
            return env(OK, "Categories", r.store.categories.stream().filter(c -> c.companyId.equals(company)).toList());
        });
        s.on("POST", "/Requisition/Add", true, WorkflowApi::raise);
        s.on("GET", "/Requisition/{id}", true, r -> visible(r, r.v("id")));
        s.on("GET", "/Requisition", true, r -> page(r, mine(r)));
        s.on("GET", "/Requisition/List", true, r -> {
            String status = r.q("status");
            List<Store.Requisition> list = mine(r).stream().filter(q -> status.isBlank() || q.status.equalsIgnoreCase(status)).toList();
            return List.of(map("key", status, "value", page(r, list)));
        });
        s.on("GET", "/Requisition/List/Count", true, r -> {
            List<Store.Requisition> m = mine(r);
            return map("total", m.size(), "approved", count(m, "Approved"), "processing", count(m, "Submitted"), "denied", count(m, "Declined"),
                    "disbursmentPending", 0, "waitingreconciliation", count(m, "AwaitingReconciliation"), "draft", count(m, "Draft"));
        });
        s.on("GET", "/Requisition/MyDesk", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Requisition q : r.store.requisitions) {
                if (q.status.equals("Submitted") && r.user.id.equals(q.processorId)) {
                    out.add(map("id", q.id, "name", q.name, "amount", q.totalAmount, "type", q.type, "dateCreated", q.dateCreated));
                }
            }
            return out;
        });
        s.on("GET", "/Requisition/ProcessHistory", true, r -> {
            List<Store.History> all = new ArrayList<>(r.store.history.stream().filter(h -> r.user.id.equals(h.actorId)).toList());
            Collections.reverse(all);
            int limit = Math.max(1, r.qi("pageLimit", 20)), page = Math.max(1, r.qi("page", 1));
            List<Store.History> rows = Store.slice(all, limit, page);
            return env(OK, "Desk history", map("pagination", Store.pagination(all.size(), limit, page, rows.size()), "requisitions", rows));
        });
        s.on("POST", "/Requisition/Approve/{reqId}", true, r -> act(r, true));
        s.on("POST", "/Requisition/Decline/{reqId}", true, r -> act(r, false));
        s.on("POST", "/Requisition/Reconcile", true, r -> {
            Reconciliation b = r.body(Reconciliation.class);
            Store.Requisition q = r.store.requisitions.stream().filter(x -> x.id.equals(b.requistionId()) && x.creatorId.equals(r.user.id)).findFirst()
                    .orElseThrow(() -> new Fail(404, "Requisition not found"));
            if (!q.status.equals("AwaitingReconciliation")) throw new Fail(400, "Requisition is not awaiting reconciliation");
            if (b.fileId() != null) q.fileId = file(r, b.fileId());
            if (b.items() != null) for (ReconItem it : b.items()) {
                Store.ReqItem item = q.items.stream().filter(x -> x.id.equals(it.requisitionItemId())).findFirst()
                        .orElseThrow(() -> new Fail(400, "Unknown item " + it.requisitionItemId()));
                if (it.fileId() != null) {
                    item.itemFileId = file(r, it.fileId());
                    item.itemFileUrl = r.store.fileUrl(item.itemFileId);
                }
            }
            // Back to the desk: the first approver checks the receipts, and approving it then closes it as Reconciled.
            q.status = "Submitted";
            q.requireReconciliation = false;
            q.actionId = "reconciliation";
            first(r.store, q);
            return q;
        });
        trips(s);
    }

    static Store.FileRec save(StubServer.Req r, Part p) {
        Store.FileRec f = new Store.FileRec();
        f.id = r.store.next("file-");
        f.name = p.filename() == null ? p.name() : p.filename();
        f.contentType = p.contentType() == null ? "application/octet-stream" : p.contentType();
        f.bytes = p.bytes();
        f.ownerId = r.user.id;
        r.store.files.put(f.id, f);
        return f;
    }

    // The app sends "" when nothing is attached.
    private static String file(StubServer.Req r, String id) {
        if (blank(id)) return null;
        if (!r.store.files.containsKey(id)) throw new Fail(400, "Unknown file " + id);
        return id;
    }

    private static Object raise(StubServer.Req r) {
        RequisitionRequest b = r.body(RequisitionRequest.class);
        Store st = r.store;
        if (blank(b.name())) throw new Fail(400, "A requisition name is required");
        Store.Group g = st.group(b.groupId());
        if (g == null || !r.user.groupIds.contains(g.id)) throw new Fail(400, "Choose one of your groups");
        if (b.items() == null || b.items().isEmpty()) throw new Fail(400, "Add at least one item");
        Store.Requisition q;
        if (blank(b.id())) {
            q = new Store.Requisition();
            q.id = st.next("req-");
            q.creatorId = r.user.id;
            q.createdBy = r.user.fullName;
            q.companyId = r.user.companyId;
            q.dateCreated = Store.now();
            st.requisitions.add(q);
        } else {
            q = st.requisitions.stream().filter(x -> x.id.equals(b.id()) && x.creatorId.equals(r.user.id)).findFirst()
                    .orElseThrow(() -> new Fail(404, "Requisition not found"));
            if (!q.status.equals("Draft")) throw new Fail(400, "Only a draft can be changed");
        }
        q.name = b.name().trim();
        q.type = b.type();
        q.currency = blank(b.currency()) ? "NGN" : b.currency();
        q.groupId = g.id;
        q.groupName = g.groupName;
        q.fileId = b.fileId() == null ? null : file(r, b.fileId());
        q.items = new ArrayList<>();
        for (Item it : b.items()) {
            if (blank(it.name()) || it.quantity() < 1 || it.amount() < 0) throw new Fail(400, "Each item needs a name, a quantity of at least 1 and an amount");
            Store.ReqItem x = new Store.ReqItem();
            x.id = st.next("item-");
            x.requisitionId = q.id;
            x.requisitionItemName = it.name();
            x.description = it.description() == null ? "" : it.description();
            x.category = it.category() == null ? "" : it.category();
            x.quantity = it.quantity();
            x.amount = it.amount();
            x.itemFileId = it.fileId() == null ? null : file(r, it.fileId());
            x.itemFileUrl = st.fileUrl(x.itemFileId);
            q.items.add(x);
        }
        // The same unweighted sum of item amounts that the app shows.
        q.totalAmount = Store.round(q.items.stream().mapToDouble(x -> x.amount).sum());
        q.status = b.save() ? "Draft" : "Submitted";
        if (q.status.equals("Submitted")) {
            if (g.approvers.isEmpty()) throw new Fail(400, "Group " + g.groupName + " has no approvers");
            q.reference = String.format("REQ-%06d", st.requisitions.indexOf(q) + 1);
            q.actionId = "approval";
            first(st, q);
        }
        return q;
    }

    private static void first(Store st, Store.Requisition q) {
        q.currentActionStep = 1;
        q.processorId = st.group(q.groupId).approvers.get(0);
        q.currentStepProcessor = st.user(q.processorId).fullName;
    }

    /** The current processor approves (next step, or the end of the chain) or declines. */
    private static Object act(StubServer.Req r, boolean approve) {
        Comment c = r.body(Comment.class);
        Store st = r.store;
        Store.Requisition q = visible(r, r.v("reqId"));
        if (!q.status.equals("Submitted")) throw new Fail(400, "Requisition is " + q.status);
        if (!r.user.id.equals(q.processorId)) throw new Fail(403, "This requisition is not on your desk");
        List<String> chain = st.group(q.groupId).approvers;
        String message;
        if (!approve) {
            q.status = "Declined";
            message = "Requisition declined";
        } else if (q.currentActionStep < chain.size()) {
            q.currentActionStep++;
            q.processorId = chain.get(q.currentActionStep - 1);
            q.currentStepProcessor = st.user(q.processorId).fullName;
            message = "Approved, sent to " + q.currentStepProcessor;
        } else {
            q.requireReconciliation |= c.requireReconciliation();
            q.status = "reconciliation".equals(q.actionId) ? "Reconciled" : q.requireReconciliation ? "AwaitingReconciliation" : "Approved";
            message = "Requisition " + (q.status.equals("Approved") ? "approved" : q.status.equals("Reconciled") ? "reconciled" : "approved, awaiting reconciliation");
        }
        if (!q.status.equals("Submitted")) {
            q.processorId = null;
            q.currentStepProcessor = null;
        }
        log(r, q, approve ? "Approved" : "Declined", c.comment() == null ? "" : c.comment());
        return env(OK, message, map("id", q.id, "status", q.status));
    }

    private static void log(StubServer.Req r, Store.Requisition q, String action, String comment) {
        Store.History h = new Store.History();
        h.date = Store.now();
        h.name = q.name;
        h.comment = comment;
        h.action = action;
        h.requisitionId = q.id;
        h.actorId = r.user.id;
        r.store.history.add(h);
    }

    /** Seen by its creator and by the approvers of its group. */
    private static Store.Requisition visible(StubServer.Req r, String id) {
        return r.store.requisitions.stream().filter(q -> q.id.equals(id) && (q.creatorId.equals(r.user.id)
                || r.store.group(q.groupId).approvers.contains(r.user.id))).findFirst().orElseThrow(() -> new Fail(404, "Requisition not found"));
    }

    private static List<Store.Requisition> mine(StubServer.Req r) {
        List<Store.Requisition> list = new ArrayList<>(r.store.requisitions.stream().filter(q -> q.creatorId.equals(r.user.id)).toList());
        Collections.reverse(list);
        return list;
    }

    private static long count(List<Store.Requisition> list, String status) { return list.stream().filter(q -> q.status.equals(status)).count(); }

    private static Map<String, Object> page(StubServer.Req r, List<Store.Requisition> all) {
        int limit = Math.max(1, r.qi("pageLimit", 20)), page = Math.max(1, r.qi("page", 1));
        List<Store.Requisition> rows = Store.slice(all, limit, page);
        return env(OK, "Requisitions", map("pagination", Store.pagination(all.size(), limit, page, rows.size()), "requisitions", rows));
    }

    private static void trips(StubServer s) {
        s.on("GET", "/Transport/MyTrips", true, r -> env(OK, "Trips", r.store.trips.stream()
                .filter(t -> t.ownerId.equals(r.user.id) && (r.q("type").isBlank() ? !t.status.equalsIgnoreCase("Approved") : t.status.equalsIgnoreCase(r.q("type")))).toList()));
        s.on("POST", "/Transport/RequestNewTrip", true, r -> {
            TripRequest b = r.body(TripRequest.class);
            if (blank(b.name())) throw new Fail(400, "A trip name is required");
            Store.Group g = r.store.group(b.groupId());
            if (g == null || !r.user.groupIds.contains(g.id)) throw new Fail(400, "Choose one of your groups");
            Store.Trip t = new Store.Trip();
            t.id = r.store.next("trip-");
            t.ownerId = r.user.id;
            t.name = b.name().trim();
            t.requestDate = Store.now();
            t.code = Store.letters(6);
            t.note = b.comment();
            t.groupId = g.id;
            t.groupName = g.groupName;
            t.status = "Pending";
            r.store.trips.add(t);
            return env(OK, "Trip requested", t);
        });
        s.on("DELETE", "/Transport/DeleteTrip/{id}", true, r -> {
            Store.Trip t = r.store.trips.stream().filter(x -> x.id.equals(r.v("id")) && x.ownerId.equals(r.user.id)).findFirst().orElse(null);
            if (t == null) return env("Failed", "Trip not found", null);
            if (t.status.equalsIgnoreCase("Approved")) return env("Failed", "An approved trip cannot be deleted", null);
            r.store.trips.remove(t);
            return env(OK, "Trip deleted", null);
        });
    }
}
