{
  "name": "ProcessOrder",
  "comment": "Takes an order from fetch to archive",
  "startState": "fetch",
  "tags": ["orders", "billing"],
  "triggers": ["orders.received"],
  "input": {
    "type": "model", "name": "input",
    "properties": [
      { "type": "model", "name": "customer", "properties": [
        { "type": "string", "name": "name" },
        { "type": "string", "name": "email" } ] },
      { "type": "model", "name": "address", "reference": "shared.models.Address" },
      { "type": "string", "name": "orderId" }
    ]
  },
  "output": {
    "type": "model", "name": "output",
    "properties": [
      { "type": "string", "name": "status" },
      { "type": "model", "name": "receipt", "properties": [ { "type": "string", "name": "total" } ] }
    ]
  },
  "states": [
    {
      "name": "fetch", "displayName": "Fetch Order", "x": 40, "y": 40,
      "output": { "type": "model", "name": "output", "properties": [
        { "type": "model", "name": "order", "reference": "shared.models.Order" } ] },
      "action": {
        "type": "invokeGloop", "name": "orders.services.FetchOrder",
        "inputLines": [ { "type": "map", "from": ["customer", "name"], "to": ["customerName"] } ],
        "outputLines": [ { "type": "map", "from": ["result"], "to": ["$fluxEvent"] } ]
      },
      "transitions": [
        { "event": "fetched", "to": "review", "wait": "PT5M",
          "lines": [ { "type": "map", "from": ["customer", "name"], "to": ["reviewer"] } ] }
      ]
    },
    {
      "name": "review", "displayName": "Review", "waiting": true, "x": 200, "y": 40,
      "action": {
        "type": "map",
        "lines": [
          { "type": "map", "from": ["customer", "name"], "to": ["status"] },
          { "type": "set", "to": ["status"], "expression": "'pending'" }
        ]
      },
      "transitions": [
        { "event": "approve", "to": "charge",
          "lines": [ { "type": "set", "to": ["status"], "expression": "'approved'" } ] },
        { "event": "reject", "to": "notify" }
      ]
    },
    {
      "name": "charge", "displayName": "Charge",
      "action": { "type": "invokeCode", "className": "orders.code.Payments", "methodName": "charge",
        "parameters": ["java.lang.String"] },
      "transitions": [ { "event": "", "to": "notify" } ]
    },
    {
      "name": "notify", "displayName": "Notify", "iconName": "mail",
      "action": { "type": "gloovy" },
      "transitions": [ { "to": "archive" } ]
    },
    {
      "name": "archive", "displayName": "Archive",
      "action": { "type": "invokeFlux", "namespace": "shared.flux.Archive" },
      "transitions": [ { "to": "done" } ]
    },
    { "name": "done", "displayName": "Done", "comment": "Terminal state" }
  ]
}
